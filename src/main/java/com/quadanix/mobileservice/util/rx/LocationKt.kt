/*
 * Exposes Baidu location fixes as an Observable and checks whether a fix holds real coordinates.
 */
@file:JvmName("LocationKt")

package com.quadanix.mobileservice.util.rx

import android.content.Context
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import io.reactivex.Observable

private fun defaultOption() = LocationClientOption().apply {
    setOpenGps(true)
    setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
    setCoorType("bd09ll")
    setScanSpan(1000)
    setIsNeedAddress(true)
    setIsNeedLocationDescribe(true)
    setNeedDeviceDirect(false)
}

@JvmOverloads
fun locationUpdates(context: Context, option: LocationClientOption? = defaultOption()): Observable<BDLocation> =
    Observable.create(LocationSource(context.applicationContext, option))

/**
 * Rejects null, (0.0, 0.0) and a fix whose coordinates both equal Double.MIN_VALUE. For example,
 * (0.0, 5.0) passes because its longitude is nonzero.
 */
fun isValidLocation(location: BDLocation?): Boolean = location != null && (location.latitude != 0.0 || location.longitude != 0.0) && (location.latitude != Double.MIN_VALUE || location.longitude != Double.MIN_VALUE)
