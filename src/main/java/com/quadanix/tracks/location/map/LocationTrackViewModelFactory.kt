/*
 * Creates the list view model with the id and date passed in, and throws for any requested class
 * that LocationTrackListViewModel cannot be assigned to.
 */
package com.quadanix.tracks.location.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LocationTrackViewModelFactory(private val id: String,
                                    private val date: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(LocationTrackListViewModel::class.java)) {
            throw IllegalArgumentException("not support " + modelClass.name)
        }

        return LocationTrackListViewModel(id, date) as T
    }
}
