/*
 * Captures the nested map-of-maps-of-street-lists type so Gson can rebuild street JSON with its
 * element types.
 */
package com.quadanix.mobileservice.ui.activity.service;

import com.google.gson.reflect.TypeToken;
import com.quadanix.mobileservice.bean.Street;

import java.util.List;
import java.util.Map;

public final class StreetMapTypeToken extends TypeToken<Map<String, ? extends Map<String, ? extends List<? extends Street>>>> {
    StreetMapTypeToken() {
    }
}
