// Stand-in for the Baidu map SDK's SDKInitializer (not served on Maven Central): the map renderer is
// plain here, so initializing only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The application context the SDK was initialized with (marker images are drawn from its resources). */
    public static Context getContext() {
        return context;
    }
}
