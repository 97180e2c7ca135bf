/*
 * Static access point for the track service registered with the ARouter router.
 */
package com.quadanix.tracks.location.router.provider;

import com.alibaba.android.arouter.launcher.ARouter;

public final class LocationTrackServices {
    public static final LocationTrackServices INSTANCE = new LocationTrackServices();

    private LocationTrackServices() {
    }

    /**
     * Resolves the implementation through ARouter by interface type, so callers need no direct
     * link to it.
     */
    public static final LocationTrackService getLocationTrackService() {
        return ARouter.getInstance().navigation(LocationTrackService.class);
    }
}
