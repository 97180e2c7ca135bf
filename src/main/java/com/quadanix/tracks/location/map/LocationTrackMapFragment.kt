/*
 * Shows one day's location track on a Baidu map: once the map reports it has loaded, each
 * LocationTrack emitted by the list view model is drawn as a dotted red line plus one marker per
 * point, and the camera moves to fit them. triggerSubject links the two halves: onViewCreated
 * registers the map-loaded callback that emits into it, and the subscription made in
 * onActivityCreated is held back until that emission. The fragment forwards its create, pause,
 * resume and destroy-view events to the MapView, and the companion functions give callers holding
 * a fragment its map, its trigger and its drawing step.
 */
package com.quadanix.tracks.location.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.CoordUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.quadanix.tracks.R
import com.quadanix.tracks.location.data.GPS
import com.quadanix.tracks.location.data.LocationTrack
import com.quadanix.tracks.location.support.bindView
import com.quadanix.tracks.location.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

@Route(path = "/locationTrack/tracks/map", name = "以地图形式展示当天轨迹")
class LocationTrackMapFragment : BaseFragment() {

    private val mapView: MapView by bindView(R.id.mapView)
    /**
     * Built by MapArgumentsProvider on first read, which happens when mViewModel is first read.
     */
    internal val viewModelFactory: LocationTrackViewModelFactory by lazy(MapArgumentsProvider(this))
    /**
     * Scoped to this fragment through ViewModelProviders, with viewModelFactory supplying the id
     * and date the view model is created with.
     */
    private val mViewModel: LocationTrackListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LocationTrackListViewModel::class.java)
    }
    private val triggerSubject = BehaviorSubject.create<Unit>()

    private lateinit var mapViewModel: LocationTrackMapViewModel
    /**
     * Read from mapView on every access, so it can only be used while the fragment's view exists.
     */
    internal val baiduMap: BaiduMap get() = mapView.map

    override fun getLayoutId(): Int = R.layout.location_track_map_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        mapViewModel = ViewModelProviders.of(this).get(LocationTrackMapViewModel::class.java)

        // Points are drawn once the map-loaded callback has fired. Because triggerSubject is a
        // BehaviorSubject, a load that happened before this subscription starts the stream at once.
        mViewModel.locationTracks()
            .delaySubscription(triggerSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<LocationTrack>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { drawTrack(it) }
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the MapView started by mapView.onCreate in onViewCreated; the track subscription is
        // disposed separately, at ON_DESTROY.
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView.onCreate(context, savedInstanceState)
        mapView.showScaleControl(true)
        // Emitting here starts the track subscription that onActivityCreated delayed.
        baiduMap.setOnMapLoadedCallback { triggerSubject.onNext(Unit) }
        baiduMap.setOnMapClickListener(MapClickListener(this))
        baiduMap.setOnMarkerClickListener(MarkerClickListener(this))

        val uiSettings = baiduMap.uiSettings
        uiSettings.isCompassEnabled = true
    }

    private fun drawTrack(data: LocationTrack) {

        // Results without a location are dropped, so the indexes below count located points only.
        val gpsList: List<GPS> = kotlin.collections.ArrayList(
            data.result.mapNotNull { it.location }
        )

        // 轨迹
        val latLngList = gpsList.map {
            LatLng(it.x, it.y)
        }
        // A line needs at least two points, so a one-point track gets only its marker.
        if (latLngList.size > 1) {
            val pl = PolylineOptions()
                .points(latLngList)
                .dottedLine(true)
                .color(Color.RED)
                .width(5)
            baiduMap.addOverlay(pl)
        }

        // 标注
        gpsList.mapIndexed { index, e ->
            val bitmap = when (index) {
                // With a single point, index 0 is also lastIndex and this first branch wins, so
                // that point shows the start icon.
                0 -> R.drawable.location_track_ic_sm_start
                gpsList.lastIndex -> R.drawable.location_track_ic_sm_end
                else -> R.drawable.location_track_ic_sm_lt_normal
            }.let { resId ->
                BitmapDescriptorFactory.fromResource(resId)
            }
            // Start and end markers are not rotated; a middle marker points toward the next point,
            // and index + 1 stays in range because the last index never reaches this branch.
            val angle = if (index == 0 || index == gpsList.lastIndex) {
                0f
            } else {
                calculateBearing(e, gpsList[index + 1])
            }
            MarkerOptions()
                .extraInfo(Bundle().also {
                    it.putParcelable("location", e)
                })
                .position(LatLng(e.x, e.y))
                .title(e.address)
                .icon(bitmap)
                .yOffset(bitmap.bitmap.height / 2)
                .rotate(angle)
        }.let { list ->
            baiduMap.addOverlays(list)
        }

        // 缩放层级
        val zoom = baiduMap.mapStatus?.zoom?.takeIf { it >= 19f } ?: 19f

        // 地图缩放
        if (latLngList.isNotEmpty()) {
            // Zoom is at least 19: a current level of 15 becomes 19, while 20 stays 20. The map is
            // first centred on the first point at that zoom, then the bounds update below fits
            // every point into the view's pixel width and height.
            baiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(latLngList[0], zoom)
            )
            val boundsBuilder = LatLngBounds.Builder()
            for (item in latLngList) {
                boundsBuilder.include(item)
            }
            baiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(),
                    mapView.width,
                    mapView.height
                )
            )
        } else {
            // With no points, only the zoom level changes.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom))
        }
    }

    /**
     * Gives the heading from location1 to location2 in degrees, from 0 up to 360, measured from
     * the positive x axis of the points returned by CoordUtil.ll2point. asin of the y offset over
     * the distance gives the angle to the x axis, which the quadrant checks then widen; for
     * example, offsets of x −3 and y +4 give asin(0.8) ≈ 53.13°, second quadrant, so 180 − 53.13 =
     * 126.87.
     */
    fun calculateBearing(location1: GPS, location2: GPS): Float {
        val P1 = CoordUtil.ll2point(LatLng(location1.x, location1.y))
        val P2 = CoordUtil.ll2point(LatLng(location2.x, location2.y))

        val yOffset: Double = abs(P2.y - P1.y).toDouble()
        val xOffset: Double = abs(P2.x - P1.x).toDouble()
        val distance: Double = sqrt(xOffset.pow(2) + yOffset.pow(2))
        var angle = abs(asin(yOffset / distance) * 180 / Math.PI)
        if (P2.x >= P1.x && P2.y >= P1.y) {
            // 在第一象限（含正东、正北）
        } else if (P2.x < P1.x && P2.y >= P1.y) {
            // 在第二象限
            angle = 180 - angle
        } else if (P2.x < P1.x && P2.y < P1.y) {
            // 在第三象限
            angle += 180
        } else {
            // 在第四象限
            angle = 360 - angle
        }
        return angle.toFloat()
    }

    companion object {
        /**
         * These give any holder of a fragment instance its map, its trigger subject and its draw
         * step.
         */
        @JvmStatic
        fun baiduMapOf(fragment: LocationTrackMapFragment): BaiduMap = fragment.baiduMap

        @JvmStatic
        fun triggerSubjectOf(fragment: LocationTrackMapFragment): BehaviorSubject<Unit> = fragment.triggerSubject

        @JvmStatic
        fun drawTrackFor(fragment: LocationTrackMapFragment, data: LocationTrack) = fragment.drawTrack(data)
    }
}
