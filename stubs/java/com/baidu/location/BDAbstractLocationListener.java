// Stand-in for Baidu Location SDK's BDAbstractLocationListener (not served on Maven Central): receives the fixes of
// a LocationClient it is registered with.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
