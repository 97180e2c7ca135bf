/*
 * Implements the routed LocationTrackService by passing each track query to the shared Retrofit
 * service and narrowing the response stream to a Single.
 */
package com.quadanix.mobileservice.router.provider.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.quadanix.mobileservice.network.RetrofitClient
import com.quadanix.tracks.location.data.LocationTrack
import com.quadanix.tracks.location.router.provider.LocationTrackService
import io.reactivex.Single

@Route(path = "/app/LocationTrackService")
class LocationTrackServiceImpl : LocationTrackService {

    override fun loadTrackDates(person: String): Single<List<String>> {
        // singleOrError makes the Single fail if the stream completes empty or emits more than one
        // item, so callers get exactly one date list or an error.
        return RetrofitClient.getService().getLocationTrackDates(person).singleOrError()
    }

    override fun loadTrack(person: String, date: String): Single<LocationTrack> {
        return RetrofitClient.getService().getLocationTracks(person, date).singleOrError()
    }

    override fun init(context: Context?) {
    }
}
