/*
 * Turns a stored file reference into a full address. An empty or null value gives null, a value
 * starting with "http" passes through, and anything else is taken as a server file name, so
 * "a.png" becomes baseUrl + "files/a.png". getFileUrl returns the result as a String and
 * parseFileUri as a Uri.
 */
package com.quadanix.mobileservice.common;

import android.net.Uri;
import android.text.TextUtils;

import com.quadanix.mobileservice.network.RetrofitClient;

public class FileUrlUtil {
    public static String getFileUrl(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return null;
        }

        if (resource.startsWith("http") || resource.startsWith("https")) {
            return resource;
        } else {
            return RetrofitClient.baseUrl() + "files/" + resource;
        }
    }

    public static Uri parseFileUri(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return null;
        }

        if (resource.startsWith("http") || resource.startsWith("https")) {
            return Uri.parse(resource);
        } else {
            return Uri.parse(RetrofitClient.baseUrl() + "files/" + resource);
        }
    }
}
