// Stand-in for the Baidu map SDK's inner Point (not served on Maven Central): a projected point, in meters.
package com.baidu.mapapi.model.inner;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
