// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served on Maven Central): makes marker
// images.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
