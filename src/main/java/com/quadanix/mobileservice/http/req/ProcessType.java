/*
 * Gson writes and reads these constants as the lowercase strings start and end.
 */
package com.quadanix.mobileservice.http.req;

import com.google.gson.annotations.SerializedName;

public enum ProcessType {
    @SerializedName("start") START,
    @SerializedName("end") END;
}
