/*
 * Handles a tap on a map marker. It builds a padded, styled button that shows the marker's title
 * and displays it as an info window at the marker's position on the fragment's map. A click on
 * that button is passed to InfoWindowCloseListener. The tap counts as consumed only when the
 * fragment has a context to build the button with.
 */
package com.quadanix.tracks.location.map

import android.widget.Button
import androidx.core.content.ContextCompat
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker
import com.quadanix.tracks.R
import com.quadanix.tracks.location.data.GPS

internal class MarkerClickListener(@JvmField val fragment: LocationTrackMapFragment) : BaiduMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val location = marker.extraInfo.getParcelable<GPS>("location")
        // Without a context no view can be built, so the method falls through and returns false,
        // leaving the tap unhandled.
        fragment.context?.run {
            Button(this).apply {
                fragment.run {
                    val padding =
                        resources.getDimensionPixelOffset(R.dimen.location_track_activity_horizontal_margin)
                    setPadding(
                        padding,
                        0,
                        padding,
                        0
                    )
                }
                text = marker.title
                setTextColor(ContextCompat.getColor(context, R.color.location_track_black))
                setBackgroundResource(R.drawable.location_track_popup)
                val infoWindow = InfoWindow(this, marker.position, -47)
                fragment.baiduMap.showInfoWindow(infoWindow)
                setOnClickListener(InfoWindowCloseListener(this@MarkerClickListener))
            }
            return true
        }
        return false
    }
}
