/*
 * Loads a person's location track for one date and keeps one replayable Single per date, so
 * repeated requests share a single load and its result.
 */
package com.quadanix.tracks.location.map

import androidx.lifecycle.ViewModel
import com.quadanix.tracks.location.data.LocationTrack
import com.quadanix.tracks.location.router.provider.LocationTrackServices
import io.reactivex.Observable
import io.reactivex.Single

class LocationTrackListViewModel(private val personId: String, private var date: String) : ViewModel() {
    private val locationTracksCache: MutableMap<String, Single<LocationTrack>> =
        mutableMapOf()

    /**
     * A null date falls back to the constructor date, so both kinds of call share that date's
     * cache entry.
     */
    fun getLocationTracks(date: String? = null): Single<LocationTrack> {
        val trackDate = date ?: this.date
        var cachedTrack = locationTracksCache[trackDate]
        if (cachedTrack == null) {
            // If no service is available, the cached Single replays an IllegalAccessException.
            // cache() makes the first subscriber start the load, and every later subscriber gets
            // the same value or error.
            cachedTrack = (LocationTrackServices.getLocationTrackService()?.loadTrack(personId, trackDate)
                ?: Single.error<LocationTrack>(
                    IllegalAccessException("LocationTrackService 没有实现")
                ))
                .cache()
            locationTracksCache[trackDate] = cachedTrack
        }
        return cachedTrack!!
    }

    fun locationTracks(): Observable<LocationTrack> = getLocationTracks().toObservable()
}
