package com.quadanix.mobileservice.ui.activity.service;

import java.util.concurrent.Callable;

final class LoadStreetCallable implements Callable<StreetViewModel.CachedStreetData> {
    final StreetViewModel owner;

    LoadStreetCallable(StreetViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final StreetViewModel.CachedStreetData call() {
        // The count is read with default 0 and bundled with the JSON that SaveStreetConsumer
        // stored under "street".
        int storedCount = StreetViewModel.accessMmkv(this.owner).a("current.servicestreet.count", 0);
        String cachedJson = StreetViewModel.accessMmkv(this.owner).b("street");
        return new StreetViewModel.CachedStreetData(storedCount, cachedJson);
    }
}
