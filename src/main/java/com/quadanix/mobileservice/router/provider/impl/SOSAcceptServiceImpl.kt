/*
 * Implements the routed SOSAcceptService. Record, location, RTC and person lookups go to the
 * shared Retrofit service, while dialogs, toasts, date text and image loading use local UI
 * helpers. Lookups are narrowed to a Single with singleOrError, while accept and cancel return the
 * service's Completable unchanged. Person responses pass through UserInfoMapper so the result
 * carries the id the caller asked for. init does nothing, so the methods can be called as soon as
 * the router creates the instance.
 */
package com.quadanix.mobileservice.router.provider.impl

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.quadanix.alirtc.data.RtcParam
import com.quadanix.mobileservice.network.RetrofitClient
import com.quadanix.mobileservice.common.ImageLoaderUtil
import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import com.quadanix.mobileservice.sos.data.UserInfo
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecord
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecordLocation
import com.quadanix.mobileservice.sos.provider.SOSAcceptService
import com.quadanix.mobileservice.widget.LoadingDialog
import com.quadanix.tracks.location.support.DateFormatUtil
import io.reactivex.Single
import io.reactivex.Completable
import io.rong.mykit.R
import java.util.Date

@Route(path = "/app/SOSAcceptService")
class SOSAcceptServiceImpl : SOSAcceptService {


    override fun createDialog(context: Context): Dialog {
        return LoadingDialog.create(context)
    }

    override fun fetchSOSRecord(reqSOSRecord: ReqSOSRecord) = RetrofitClient.getService().createSosRecord(reqSOSRecord).singleOrError()

    override fun fetchSOSRecordLocation(reqSOSRecordLocation: ReqSOSRecordLocation) =
        RetrofitClient.getService().uploadSosRecordLocation(reqSOSRecordLocation).singleOrError()

    /**
     * A null date yields an empty string without calling DateFormatUtil, so formatDate(null, any
     * pattern) returns "".
     */
    override fun formatDate(date: Date?, pattern: String) =
        date?.let {
            DateFormatUtil.format(it, pattern)
        } ?: ""


    /**
     * The status is not stored anywhere; the value only goes to the Int overload of
     * ToastUtils.showShort.
     */
    override fun setSosStatus(value: Int) {
        ToastUtils.showShort(value)
    }

    override fun loadImage(uri: Uri?, imageView: ImageView) {
        ImageLoader.getInstance().displayImage(uri?.toString(), imageView)
        // A null uri becomes a null string, which the empty-uri option turns into the default
        // portrait. The same image also shows while loading and after a failure, and ARGB_4444
        // uses two bytes per pixel against four for ARGB_8888.
        ImageLoaderUtil.display(uri?.toString(), imageView, DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.rc_default_portrait)
            .showImageOnFail(R.drawable.rc_default_portrait)
            .showImageOnLoading(R.drawable.rc_default_portrait)
            .build())
    }

    override fun fetchLocationList(recordId: String): Single<MutableList<SOSRecordLocation>> =
        RetrofitClient.getService().getSosRecordLocations(recordId).singleOrError()

    override fun acceptSos(sosId: String): Completable = RetrofitClient.getService().connectSosRecord(sosId)

    override fun fetchSosRecordById(sosRecordId: String) = RetrofitClient.getService().getSosRecord(sosRecordId).singleOrError()

    override fun cancelSos(sosRecordId: String): Completable {
        return RetrofitClient.getService().closeSosRecord(sosRecordId)
    }

    override fun fetchRtcParam(sosRecordId: String): Single<RtcParam> = RetrofitClient.getService().getRtcParam(sosRecordId).singleOrError()

    override fun dismissSos(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun getUserInfo(id: String): Single<UserInfo> {
        // The mapper is given the requested id, so the returned UserInfo uses that id rather than
        // one read from the Person.
        return RetrofitClient.getService().findPerson(id).singleOrError().map(UserInfoMapper(id))
    }

    override fun init(context: Context?) {
    }
}
