// Stand-in for the Baidu map SDK's MapPoi (not served on Maven Central): a point of interest the user tapped. The
// plain renderer shows none, so none is ever reported.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
