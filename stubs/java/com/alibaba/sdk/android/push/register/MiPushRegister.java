// Stand-in for Alibaba Cloud push's MiPushRegister (not served on Maven Central): turns on the vendor push
// channel on Xiaomi devices; there is none here, so nothing is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String xiaomiAppId, String xiaomiAppKey) {
    }
}
