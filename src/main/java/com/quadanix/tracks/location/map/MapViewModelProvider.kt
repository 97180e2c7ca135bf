/*
 * Gets the track view model through the fragment's factory. It is scoped to the host activity when
 * the fragment is attached, so fragments in that activity share one instance and its per-date
 * cache.
 */
package com.quadanix.tracks.location.map

import androidx.lifecycle.ViewModelProviders

internal class MapViewModelProvider(private val fragment: LocationTrackMapFragment) :
    () -> LocationTrackListViewModel {
    override fun invoke(): LocationTrackListViewModel {
        val activity = fragment.activity
        return if (activity != null) {
            ViewModelProviders.of(activity, fragment.viewModelFactory)
        } else {
            ViewModelProviders.of(fragment, fragment.viewModelFactory)
        }.get(LocationTrackListViewModel::class.java)
    }
}
