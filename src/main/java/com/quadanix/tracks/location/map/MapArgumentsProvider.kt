/*
 * Builds the view-model factory from the fragment's "extra_id" and "extra_date" arguments. It
 * throws IllegalArgumentException when either argument is missing or empty, so the factory never
 * gets a blank id or date.
 */
package com.quadanix.tracks.location.map

internal class MapArgumentsProvider(private val fragment: LocationTrackMapFragment) :
    () -> LocationTrackViewModelFactory {
    override fun invoke(): LocationTrackViewModelFactory {
        val id = fragment.arguments?.getString("extra_id")
        val date = fragment.arguments?.getString("extra_date")
        if (id.isNullOrEmpty()) {
            throw IllegalArgumentException("id is must not be null")
        }
        if (date.isNullOrEmpty()) {
            throw IllegalArgumentException("date is must not be null")
        }
        return LocationTrackViewModelFactory(id, date)
    }
}
