/*
 * Reads the cached street count and street JSON from the owner view model's MMKV store and bundles
 * both into a CachedStreetData; the count falls back to 0 when the key has never been written.
 */
package com.quadanix.mobileservice.ui.activity.service;

import java.util.concurrent.Callable;

final class LoadStreetCallable implements Callable<CommunityStreetViewModel.CachedStreetData> {
    final CommunityStreetViewModel owner;

    LoadStreetCallable(CommunityStreetViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final CommunityStreetViewModel.CachedStreetData call() {
        int storedCount = CommunityStreetViewModel.accessMmkv(this.owner).decodeInt("current.servicestreet.count", 0);
        String cachedJson = CommunityStreetViewModel.accessMmkv(this.owner).decodeString("street");
        return new CommunityStreetViewModel.CachedStreetData(storedCount, cachedJson);
    }
}
