/*
 * Service order states, mapped by Gson to the lowercase names "created", "processing" and
 * "processed", each carrying a display title returned by getTitle.
 */
package com.quadanix.mobileservice.bean;

import com.google.gson.annotations.SerializedName;

public enum ServiceorderStatus {
    @SerializedName("created")
    created("未完成"),
    @SerializedName("processing")
    processing("进行中"),
    @SerializedName("processed")
    processed("已完成");

    ServiceorderStatus(CharSequence title) {
        this.title = title;
    }

    public final CharSequence getTitle() {
        return title;
    }

    private final CharSequence title;
}
