// Stand-in for RongCloud push's PushType (not served on Maven Central): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG, XIAOMI, HUAWEI, MEIZU, GOOGLE_FCM
}
