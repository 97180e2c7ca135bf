/*
 * Runs one SOS call as an Android service that manages its own lifecycle and view model. On its
 * first start it goes foreground, loads the record from the intent through SOSAcceptViewModel,
 * starts the ringtone and location polling, creates an audio-only RTC engine and opens
 * SOSActivity. Bound clients drive the call through SOSBinder and observe the user, record,
 * location and speaker LiveData. A local "sosClose" broadcast marks the matching record closed and
 * releases the engine. A null rtcEngine means no call is set up yet, and released stops a second
 * release; initViewModel must run in onCreate before anything touches viewModel.
 */
package com.quadanix.mobileservice.sos.accept.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alivc.rtc.AliRtcEngine
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.quadanix.alirtc.data.toAliRtcAuthInfo
import com.quadanix.mobileservice.sos.accept.ui.SOSActivity
import com.quadanix.mobileservice.sos.accept.ui.SOSAcceptViewModel
import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import com.quadanix.mobileservice.sos.data.UserInfo
import com.quadanix.mobileservice.sos.provider.SOSAcceptServiceLocator
import io.reactivex.internal.functions.Functions

class SOSService : LifecycleService(), ViewModelStoreOwner {

    /**
     * Stored in callback through SOSBinder.setCallback; passing null clears it.
     */
    interface SOSCallback {
        fun onCallEnded(resultCode: Int)

        fun onCallStarted(resultCode: Int)
    }

    companion object {
        /**
         * Gives Java callers the same release path as SOSBinder.releaseService without needing a
         * binder.
         */
        @JvmStatic
        fun releaseService(service: SOSService) = service.releaseEngine()
    }

    /**
     * onBind hands out this one lazily created instance every time; its members forward to the
     * service or its view model, so each read reflects the current state.
     */
    inner class SOSBinder : Binder() {

        private val speakerState: LiveData<Boolean> = this@SOSService.speakerState

        val isSpeakerOn: Boolean get() = this@SOSService.isSpeakerOn()

        /**
         * False whenever rtcEngine is null; otherwise requires both an active call and local audio
         * publishing enabled.
         */
        val isAudioPublishing: Boolean
            get() {
                return isInCall && (rtcEngine?.isLocalAudioPublishEnabled ?: false)
            }
        private val isInCall: Boolean
            get() {
                return rtcEngine?.run {
                    isInCall
                } ?: false
            }

        val userInfo: UserInfo? get() = viewModel.userInfo


        val userLiveData: LiveData<UserInfo> get() = viewModel.getUserInfoData()
        val recordLiveData: LiveData<SOSRecord> get() = viewModel.getRecordData()
        val locationLiveData: LiveData<SOSRecordLocation> get() = viewModel.getLocationData()


        fun setCallback(callback: SOSCallback?) {
            this@SOSService.callback = callback
        }

        /**
         * Returns true only when the engine reports 0; speakerState is updated either way.
         */
        fun setSpeakerphone(speakerOn: Boolean): Boolean {
            return this@SOSService.applySpeakerphone(speakerOn)
        }

        fun muteLocalAudio() {
            this@SOSService.muteLocalAudio()
        }

        fun getSpeakerState(): LiveData<Boolean> {
            return speakerState
        }

        fun joinOrPublish() {
            this@SOSService.joinOrPublish()
        }

        fun requestRecord() {
            viewModel.requestRecord()
        }

        fun releaseService() {
            this@SOSService.releaseEngine()
        }

        /**
         * Same as muteLocalAudio: the call stays joined and only audio in both directions is
         * switched off.
         */
        fun stopCall() {
            this@SOSService.muteLocalAudio()
        }
    }


    /**
     * Returned by getViewModelStore and cleared in onDestroy.
     */
    private val mViewModelStore: ViewModelStore by lazy { ViewModelStore() }
    private val sosBinder: SOSBinder by lazy { SOSBinder() }

    val handler = Handler()

    /**
     * Posted rather than set so updates are safe from any thread; clients see it only as LiveData.
     */
    private val speakerState = MutableLiveData<Boolean>()


    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SOSAcceptViewModel

    /**状态*/
    var currentRecord: SOSRecord? = null
    /**
     * Null before initRtcEngine and after releaseEngine; onBind and onStartCommand use null to
     * decide whether to set up from the intent or only refresh the record.
     */
    var rtcEngine: AliRtcEngine? = null

    /**
     * Default intent for startForegroundNotification, so a later call without an intent keeps the
     * same tap target.
     */
    var lastIntent: Intent? = null
    /**
     * Reset in initRtcEngine and set in releaseEngine; SOSRtcListener also reads it to stop
     * refreshing after release.
     */
    internal var released = false
    var callback: SOSCallback? = null


    /**
     * The channel id must match the one the notification builder uses; it is created only on
     * Android O and later, and only if missing.
     */
    private fun initNotificationChannel() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = nm.getNotificationChannel("SOSService")
            if (channel == null) {
                nm.createNotificationChannel(
                    NotificationChannel("SOSService", "SOS服务", NotificationManager.IMPORTANCE_HIGH))
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        viewModel.initFromIntent(intent)
        currentRecord = viewModel.getRecord()
        // A null record also passes this check, so a missing record still starts polling and the
        // engine.
        if (currentRecord?.status != SOSRecord.Status.closed) {
            //响应SOS事件
            viewModel.startLocationPolling()
            if (rtcEngine == null) initRtcEngine()
        }
    }

    /**
     * Called with an intent to set it as the new lastIntent; called without one, it reuses the
     * stored intent.
     */
    fun startForegroundNotification(intent: Intent? = lastIntent, title: String = "SOS服务", content: String = "SOS服务正在运行") {
        // 1. 保持与 Activity 相同的 Intent（包含数据）
        lastIntent = intent
        // 2. 构建通知
        val builder = NotificationCompat.Builder(this, "SOSService")
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(2131230810)
        // With no intent the notification has no tap action; with one, tapping reopens SOSActivity
        // carrying a copy of its extras.
        if (intent != null) builder.setContentIntent(
            PendingIntent.getActivity(this,
                0,
                Intent(intent).apply {
                    setClass(this@SOSService, SOSActivity::class.java)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
                PendingIntent.FLAG_UPDATE_CURRENT))
        val notification = builder.build()

        // hashCode stays fixed for this instance, so repeated calls update the same notification.
        startForeground(hashCode(), notification)
    }

    /**
     * Result 0 means success and posts the requested state; any other result, or null when there
     * is no engine, posts the engine's actual state, which is false without an engine.
     */
    private fun applySpeakerphone(speakerOn: Boolean): Boolean {
        val result = rtcEngine?.enableSpeakerphone(speakerOn)
        return if (result == 0) {
            speakerState.postValue(speakerOn)
            true
        } else {
            speakerState.postValue(isSpeakerOn())
            false
        }
    }

    /**
     * The ringtone stops on every call, but audio changes only while in a call and publishing;
     * each config change takes effect only after publish or subscribe is called again.
     */
    private fun muteLocalAudio() {
        viewModel.stopRingtone()
        rtcEngine?.let {
            if (it.isInCall && it.isLocalAudioPublishEnabled) {
                it.configLocalAudioPublish(false)
                it.publish()
                it.onlineRemoteUsers.forEach { user ->
                    it.configRemoteAudio(user, false)
                    it.subscribe(user)
                }
            }
        }

    }

    /**
     * Callers check rtcEngine for null first, so the exception marks a second initialisation.
     */
    private fun initRtcEngine() {
        if (rtcEngine != null) {
            throw IllegalStateException("AliRtcEngine 重试初始化")
        }
        val rtcEngine = AliRtcEngine.getInstance(this)
        // Cleared so that this new engine can be released later.
        released = false
        rtcEngine.setAudioOnlyMode(true)

        //推流模式
        rtcEngine.setAutoPublish(true, true)
        //可以在连麦中关闭或开启扬声器
        rtcEngine.enableSpeakerphone(false)
        speakerState.postValue(false)


        rtcEngine.setRtcEngineEventListener(SOSChannelListener(this))
        rtcEngine.setRtcEngineNotify(SOSRtcListener(this))

        // Stored only after the listeners are attached, so a non-null rtcEngine is always fully
        // configured.
        this.rtcEngine = rtcEngine
    }

    /**
     * The factory hands this service to the view model; the observers are bound to the service
     * lifecycle and stop when it is destroyed.
     */
    private fun initViewModel() {
        viewModelProvider = ViewModelProvider(this.viewModelStore, SOSViewModelFactory(this))
        viewModel = viewModelProvider.get(SOSAcceptViewModel::class.java)
        viewModel.getRecordData().observe(this, SOSRecordObserver(this))
        viewModel.getUserInfoData().observe(this, UserInfoObserver(this))
    }

    private fun isSpeakerOn(): Boolean {
        return rtcEngine?.run {
            isSpeakerOn
        } ?: false
    }


    /**
     * Does nothing without an engine, otherwise the ringtone stops and one of three cases runs:
     * not in a call joins the channel, in a call but not publishing resumes audio, and already
     * publishing shows a wait message.
     */
    private fun joinOrPublish() {

        rtcEngine?.run {
            viewModel.stopRingtone()
            if (!isInCall) {
                viewModel.startLocationPolling()
                val record = viewModel.getRecord()
                // Without a record, a non-empty id and rtcParam, only location polling starts and
                // no channel is joined.
                if (record != null && !TextUtils.isEmpty(record.id)) {
                    val param = record.rtcParam
                    if (param != null) {
                        // 开启后台推流
                        val auth = param.toAliRtcAuthInfo()
                        val broadcastId = param.userId
                        // Joins with an empty id when the record's RTC params carry no userId.
                        joinChannel(auth, broadcastId ?: "")
                        // The accept request is tied to the service lifecycle through AutoDispose;
                        // errors go to SOSErrorConsumer and success is ignored.
                        SOSAcceptServiceLocator.getInstance().acceptSos(record.id)
                            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this@SOSService)))
                            .subscribe(Functions.EMPTY_ACTION, SOSErrorConsumer.INSTANCE)
                    }
                }
            } else if (!isLocalAudioPublishEnabled) {
                // Undoes muteLocalAudio by enabling local audio and each online remote user's
                // audio, then publishing and subscribing again.
                configLocalAudioPublish(true)
                // 点击发布开始推流音频,关闭手动停止接收订阅音频流
                publish()
                onlineRemoteUsers.forEach {
                    configRemoteAudio(it, true)
                    subscribe(it)
                }
            } else {
                SOSAcceptServiceLocator
                    .getInstance()
                    .dismissSos("正在接通电话，请稍等...")
            }
        }
    }


    /**
     * The ringtone and polling stop on every call; leaving the channel, releasing the engine and
     * stopSelf happen only once until initRtcEngine runs again.
     */
    private fun releaseEngine() {
        viewModel.stopRingtone()
        viewModel.stopLocationPolling()
        if (!released) {
            rtcEngine?.run {
                leaveChannel()
            }
            speakerState.postValue(false)
            AliRtcEngine.release()
            rtcEngine = null
            stopSelf()
            released = true
        }
    }


    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    /**
     * The first bind without an engine sets up from the intent but, unlike onStartCommand, does
     * not go foreground, ring or open the activity; later binds only refresh the record.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)


        return intent?.let {

            if (rtcEngine == null) {
                handleIntent(it)
            } else {
                //请求服务数据
                viewModel.requestRecord()
            }
            sosBinder
        } ?: sosBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before the receiver is registered, because the receiver uses viewModel.
        initViewModel()
        initNotificationChannel()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(sosReceiver, IntentFilter("com.quadanix.mobileapp.sosClose"))
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModelStore.clear()
        releaseEngine()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sosReceiver)
    }

    /**
     * The first start with no engine does the full setup and opens SOSActivity; later starts only
     * refresh the record.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val value = super.onStartCommand(intent, flags, startId)
        intent?.let {
            // 前台保活
            if (rtcEngine == null) {
                startForegroundNotification(it, "SOS服务", "SOS服务正在运行")
                handleIntent(it)
                if (currentRecord?.status != SOSRecord.Status.closed) {
                    // Checked first so a repeated start does not restart the ringtone.
                    if (!viewModel.isRingtonePlaying()) {
                        viewModel.startRingtone()
                    }
                }
                // A copy keeps the original intent's extras for the activity while changing its
                // target class.
                val startIntent = Intent(intent)
                startIntent.setClass(this@SOSService, SOSActivity::class.java)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(startIntent)
            } else {
                //请求服务数据
                viewModel.requestRecord()
            }

        }

        return value
    }


    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val sosReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.quadanix.mobileapp.sosClose" -> {
                    val record = intent.getParcelableExtra<SOSRecord?>("extra_sos_record")
                    // No record means refresh only; a record with another id is ignored, so with
                    // current id "A" a broadcast for "B" does nothing. A matching id, or no
                    // current record, marks it closed, refreshes and releases.
                    if (record == null) {
                        //请求最新的服务数据
                        viewModel.requestRecord()
                    } else if (currentRecord == null || record.id == currentRecord!!.id) {
                        viewModel.postRecord(
                            record.copy(
                                status = SOSRecord.Status.closed)
                        )
                        //请求最新的服务数据
                        viewModel.requestRecord()
                        //释放资源
                        releaseEngine()
                    }

                }
            }
        }
    }
}
