// Stand-in for the Baidu map SDK's UiSettings (not served on Maven Central): the map's control switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled;

    UiSettings() {
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
