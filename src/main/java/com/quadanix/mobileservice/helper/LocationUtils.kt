/*
 * Rejects Baidu fixes whose coordinates are both 0.0 or both Double.MIN_VALUE, and copies a fix
 * into an XXLocation.
 */
@file:JvmName("LocationUtils")

package com.quadanix.mobileservice.helper

import com.baidu.location.BDLocation
import com.quadanix.mobileservice.sos.data.XXLocation

fun isValid(location: BDLocation?): Boolean {
    return location?.let {
        !(it.latitude == 0.0 && it.longitude == 0.0)
                && !(it.latitude == Double.MIN_VALUE && it.longitude == Double.MIN_VALUE)
    } ?: false
}

fun BDLocation.toXXLocation(): XXLocation {
    return XXLocation().apply {
        // Latitude goes into coordX and longitude into coordY.
        coordX = latitude
        coordY = longitude
        address = addrStr
        // Only GPS fixes are tagged GPS; every other locType becomes NETWORK.
        type = if (locType == BDLocation.TypeGpsLocation) "GPS" else "NETWORK"
    }
}
