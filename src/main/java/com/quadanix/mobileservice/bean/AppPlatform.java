/*
 * Client platforms, written and read by Gson as "android" and "ios".
 */
package com.quadanix.mobileservice.bean;

import com.google.gson.annotations.SerializedName;

public enum AppPlatform {
    @SerializedName("android") android,
    @SerializedName("ios") ios
}
