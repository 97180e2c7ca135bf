/*
 * Turns street JSON into a map of maps of street lists, using StreetMapTypeToken so Gson keeps the
 * nested generic element types that a plain Class argument would lose.
 */
package com.quadanix.mobileservice.ui.activity.service;

import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.json.GsonProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class ParseStreetCallable implements Callable<Map<String, Map<String, List<Street>>>> {
    final String json;

    ParseStreetCallable(String json) {
        this.json = json;
    }

    @Override
    public final Map<String, Map<String, List<Street>>> call() {
        return GsonProvider.getGson().fromJson(this.json, new StreetMapTypeToken().getType());
    }
}
