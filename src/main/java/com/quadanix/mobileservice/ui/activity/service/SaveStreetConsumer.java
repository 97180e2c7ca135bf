/*
 * Serializes the street map to JSON with the shared Gson and stores it under the key "street" in
 * the owner's MMKV store, the same key LoadStreetCallable reads back; commit is called after the
 * encode.
 */
package com.quadanix.mobileservice.ui.activity.service;

import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.json.GsonProvider;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class SaveStreetConsumer<T> implements Consumer<Map<String, ? extends Map<String, ? extends List<? extends Street>>>> {
    final CommunityStreetViewModel owner;

    SaveStreetConsumer(CommunityStreetViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Map<String, ? extends Map<String, ? extends List<? extends Street>>> data) {
        String json = GsonProvider.getGson().toJson(data);
        CommunityStreetViewModel.accessMmkv(this.owner).encode("street", json);
        CommunityStreetViewModel.accessMmkv(this.owner).commit();
    }
}
