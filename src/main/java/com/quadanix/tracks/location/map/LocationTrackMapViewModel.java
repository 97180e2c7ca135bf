/*
 * Lifecycle-scoped view model that holds no state or behavior of its own.
 */
package com.quadanix.tracks.location.map;

import androidx.lifecycle.ViewModel;

public final class LocationTrackMapViewModel extends ViewModel {
}
