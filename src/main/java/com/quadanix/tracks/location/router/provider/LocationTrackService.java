package com.quadanix.tracks.location.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quadanix.tracks.location.data.LocationTrack;

import io.reactivex.Single;

import java.util.List;

/**
 * Router-provided source of track data for a given date.
 */
public interface LocationTrackService extends IProvider {
    /**
     * Loads one track, named by its id, for the given date.
     */
    Single<LocationTrack> loadTrack(String trackId, String date);

    /**
     * Loads the track ids recorded on the given date.
     */
    Single<List<String>> loadTrackIds(String date);
}
