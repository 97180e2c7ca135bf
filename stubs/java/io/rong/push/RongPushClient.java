// Stand-in for RongCloud push's RongPushClient (not served on Maven Central): registration of the vendor push
// channels. The device's vendor channel is a cloud service, so registering only records the keys.
package io.rong.push;

import android.content.Context;

public class RongPushClient {
    private static String miPushAppId;
    private static String miPushAppKey;

    public static void registerMiPush(Context context, String miAppId, String miAppKey) {
        miPushAppId = miAppId;
        miPushAppKey = miAppKey;
    }
}
