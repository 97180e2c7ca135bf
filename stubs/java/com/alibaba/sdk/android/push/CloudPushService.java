// Stand-in for Alibaba Cloud push's CloudPushService (not served on Maven Central): registers the device with
// the push cloud and binds it to the signed-in account.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

}
