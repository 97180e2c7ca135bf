// Stand-in for the Baidu map SDK's OverlayOptions (not served on Maven Central): what to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
