package com.quadanix.tracks.location.map;

import androidx.lifecycle.z;

/**
 * View model for the map screen. It holds no state.
 */
public final class LocationViewModel extends z {
}
