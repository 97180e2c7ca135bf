/*
 * Drives the screen for accepting an SOS record. It takes the record and optional person from an
 * Intent, then refreshes the record from the accept service, resolving RTC parameters and user
 * info along the way. Observers see results through read-only LiveData views of internal mutable
 * fields that helper consumers post to. A looping ringtone and a 30-second location poll run as
 * separate subscriptions. initFromIntent must run first, because sosRecord is lateinit.
 */
package com.quadanix.mobileservice.sos.accept.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.quadanix.library.rxaudio.createPlayback
import com.quadanix.mobileservice.R
import com.quadanix.mobileservice.helper.DisposableUtils
import com.quadanix.mobileservice.http.retrofit.defaultShowErrorTransformer
import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import com.quadanix.mobileservice.sos.data.UserInfo
import com.quadanix.mobileservice.sos.provider.SOSAcceptServices
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SOSAcceptViewModel(
    private val context: Context,
    private val lifecycle: Lifecycle
) : ViewModel() {
    /**
     * These are internal so that the helper classes in this package can post to them.
     */
    internal val recordLiveData = MutableLiveData<SOSRecord>()
    internal val locationLiveData = MutableLiveData<SOSRecordLocation>()
    internal val userInfoLiveData = MutableLiveData<UserInfo>()

    private val recordData: LiveData<SOSRecord> = recordLiveData
    private val locationData: LiveData<SOSRecordLocation> = locationLiveData
    private val userInfoData: LiveData<UserInfo> = userInfoLiveData

    /**
     * Each disposable acts as a running flag: the task is active when it is non-null and not yet
     * disposed.
     */
    private var ringtoneDisposable: Disposable? = null
    private var locationPollDisposable: Disposable? = null
    private var recordDisposable: Disposable? = null

    internal lateinit var sosRecord: SOSRecord

    internal var userInfo: UserInfo? = null
    /**
     * Set only in applyIntent, from whether the Intent carried a person; setUserInfo does not
     * change it.
     */
    private var hasUserInfo: Boolean = false

    fun postRecord(sosRecord: SOSRecord) {
        recordLiveData.postValue(sosRecord)
    }

    private fun applyIntent(intent: Intent) {
        // The record extra is required, and !! throws if it is missing; the person extra may be
        // absent.
        sosRecord = intent.getParcelableExtra("extra_sos_record")!!
        userInfo = intent.getParcelableExtra("extra_person")

        recordLiveData.postValue(sosRecord)
        hasUserInfo = userInfo != null
        userInfo?.let {
            userInfoLiveData.postValue(it)
        }

        // The Intent's copy is posted first so the UI can show it while the service refresh runs.
        refresh()
    }

    private fun refresh() {
        requestRecord()
    }

    fun requestRecord() {
        val sosRecordId = sosRecord.id
        // Any in-flight request is cancelled, so at most one record request runs at a time.
        if (isRecordRequesting()) {
            cancelRecordRequest()
        }

        // Values are dropped by ignoreElements because the consumers have already stored them;
        // only errors reach the subscriber, and AutoDispose ends the chain with the lifecycle.
        recordDisposable = getSOSRecord(sosRecordId)
            .flatMap(UserInfoMapper(this))
            .toObservable()
            .compose(defaultShowErrorTransformer())
            .ignoreElements()
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Functions.EMPTY_ACTION, RecordRequestErrorConsumer.INSTANCE)
    }

    private fun getSOSRecord(recordId: String): Single<SOSRecord> {
        return SOSAcceptServices.sosAcceptService.fetchSosRecordById(recordId)
            .flatMap(RtcParamResolver)
            .doOnSuccess(RecordConsumer(this))
    }

    fun getRecord(): SOSRecord = sosRecord

    fun getRecordData(): LiveData<SOSRecord> = recordData

    fun getUserInfo(): UserInfo? = userInfo

    fun getUserInfoData(): LiveData<UserInfo> = userInfoData

    fun getLocationData(): LiveData<SOSRecordLocation> = locationData

    fun isRingtonePlaying(): Boolean {
        return ringtoneDisposable != null && !ringtoneDisposable!!.isDisposed
    }

    fun hasUserInfo(): Boolean = hasUserInfo

    fun initFromIntent(intent: Intent):Boolean {
        applyIntent(intent)
        return true
    }

    fun startRingtone() {
        stopRingtone()

        // onErrorComplete turns a playback error into completion, and repeat resubscribes on
        // completion, so the ringtone loops until it is disposed.
        ringtoneDisposable = context.createPlayback(R.raw.ringtone).onErrorComplete().repeat().subscribe()
    }

    fun stopRingtone() {
        DisposableUtils.disposeSafely(ringtoneDisposable)
    }

    internal fun fetchUserInfo(record: SOSRecord): Single<UserInfo> {
        val personId = record.person

        // This throw runs inside UserInfoMapper's flatMap, where RxJava turns it into an onError
        // of the record chain.
        if (personId.isNullOrBlank()) {
            throw IllegalArgumentException("personId must not be null")
        }

        return SOSAcceptServices.sosAcceptService.getUserInfo(personId)
            .doOnSuccess(UserInfoConsumer(this))
    }

    // Latest location of the record, if the service returned any
    internal fun fetchLocation(record: SOSRecord): Maybe<SOSRecordLocation> {
        // An empty list completes the Maybe without a value, so nothing is emitted for that tick.
        return SOSAcceptServices.sosAcceptService.fetchLocationList(record.id)
            .filter(NonEmptyLocationFilter)
            .map(FirstLocationSelector)
    }

    fun startLocationPolling() {
        // Calls made while a poll is active are ignored; the first fetch comes only after the
        // first 30-second tick.
        if (isLocationPolling()) {
            return
        }
        // flatMapMaybe does not wait for earlier lookups, so a slow request can overlap the next
        // tick's request.
        locationPollDisposable =
            Flowable.interval(30000L, TimeUnit.MILLISECONDS)
                .flatMapMaybe(LocationPollMapper(this))
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(LocationConsumer(this), ErrorLogConsumer.INSTANCE)
    }

    fun isLocationPolling(): Boolean {
        return locationPollDisposable != null && !locationPollDisposable!!.isDisposed
    }

    fun isRecordRequesting(): Boolean {
        return recordDisposable != null && !recordDisposable!!.isDisposed
    }

    fun stopLocationPolling() {
        if (locationPollDisposable != null) {
            DisposableUtils.disposeSafely(locationPollDisposable!!)
        }
    }

    fun cancelRecordRequest() {
        DisposableUtils.disposeSafely(recordDisposable)
    }

    /**
     * Here the ringtone and the poll are stopped directly, while the record request is left to
     * AutoDispose.
     */
    override fun onCleared() {
        super.onCleared()
        stopRingtone()
        stopLocationPolling()
    }

    companion object {
        /**
         * setUserInfo replaces only the field: it neither posts to userInfoLiveData nor changes
         * hasUserInfo.
         */
        @JvmStatic
        fun setUserInfo(viewModel: SOSAcceptViewModel, userInfo: UserInfo?) {
            viewModel.userInfo = userInfo
        }

        @JvmStatic
        fun getUserInfoLiveData(viewModel: SOSAcceptViewModel) = viewModel.userInfoLiveData

        @JvmStatic
        fun getLocationLiveData(viewModel: SOSAcceptViewModel) = viewModel.locationLiveData
    }
}
