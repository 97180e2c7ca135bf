// Stand-in for Alibaba Cloud push's HuaWeiRegister (not served on Maven Central): turns on the vendor push
// channel on Huawei devices; there is none here, so it reports that it did not register.
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        return false;
    }
}
