package com.quadanix.tracks.location.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quadanix.tracks.location.data.LocationTrack;

import io.reactivex.Single;

import java.util.List;

/**
 * Router-provided source of the track data of a person.
 */
public interface LocationTrackService extends IProvider {
    /**
     * Loads the track of the given person for the given date.
     */
    Single<LocationTrack> loadTrack(String personId, String date);

    /**
     * Loads the dates on which the given person has a track.
     */
    Single<List<String>> loadTrackDates(String personId);
}
