/*
 * Drives one SOS call from creation to teardown. onCreate sets up the RTC engine, the alarm and
 * maximized volumes. startSosFlow then creates the record from the first valid location, joins its
 * RTC channel, and uploads the latest location every 30 s and on network changes. A local close
 * broadcast ends the call through closeSos, and onDestroy undoes the rest. The listeners share
 * rtcEngine, pendingJoin, joinAttempts and currentRecord, reading them directly or through the
 * handler.
 */
package com.quadanix.mobileservice.sos.client.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.NetworkUtils;
import com.quadanix.alirtc.data.RtcParam;
import com.quadanix.alirtc.data.RtcParamAuthKt;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.helper.DisposableUtils;
import com.quadanix.mobileservice.helper.LocationUtils;
import com.quadanix.mobileservice.service.base.BaseService;
import com.quadanix.mobileservice.sos.client.util.SosPlayAlarmHelper;
import com.quadanix.mobileservice.sos.client.util.StreamVolumeController;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.sos.data.SOSRecordLocation;
import com.quadanix.mobileservice.sos.data.XXLocation;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecord;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecordLocation;
import com.quadanix.mobileservice.sos.provider.SOSAcceptServiceLocator;
import com.quadanix.mobileservice.util.rx.BroadcastKt;
import com.quadanix.mobileservice.util.rx.LocationKt;

import io.reactivex.Single;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Runs one SOS: alarm, full volume, record creation after a valid location, an RTC voice join,
 * periodic location uploads, and closing on a local broadcast.
 */
public class SOSService extends BaseService {
    private static final String TAG = "SOSService";

    /**
     * Created on first bind and reused; LocalBinder has no members, so binding gives clients no
     * access to this service.
     */
    private LocalBinder binder;
    /**
     * Read from the account preference in onCreate; RtcEventListener skips retries while it is
     * empty.
     */
    String personId;

    private String recordId;
    /**
     * Set when the record is created; RtcEventListener needs it to retry a failed join.
     */
    SOSRecord currentRecord;
    AliRtcEngine rtcEngine;
    /**
     * Counts join calls; reset by a successful join, by releaseRtcEngine and in onDestroy.
     */
    int joinAttempts = 0;


    private io.reactivex.disposables.Disposable networkDisposable;
    private io.reactivex.disposables.Disposable locationDisposable;
    /**
     * Both use replay(1) and stay idle until connect() at the end of startSosFlow, so every
     * subscriber, including late ones, gets the latest intent or valid location.
     */
    private io.reactivex.observables.ConnectableObservable<Intent> networkSubject;
    private io.reactivex.observables.ConnectableObservable<BDLocation> locationSubject;
    private StreamVolumeController volumeController;
    SosPlayAlarmHelper sosHelper;

    /**
     * The no-argument constructor ties it to the looper of the thread that constructs the service.
     */
    Handler handler = new Handler();

    public class LocalBinder extends Binder {

    }

    private Observable<SOSRecordLocation> createLocationStream(
            Observable<Intent> networkSubject,
            Observable<BDLocation> locationSubject,
            SOSRecord sosRecord
    ) {
        // Ticks every 30 s, and each network broadcast adds a tick: with a change at 45 s, uploads
        // run at 30, 45 and 60 s, and only while connected. skip(1) drops the intent that
        // networkSubject replays on subscription. withLatestFrom pairs each tick with the newest
        // valid location. switchMapSingleDelayError cancels an upload still running when the next
        // tick comes and holds upload errors until upstream ends, which interval alone never does.
        return Observable.interval(30L, TimeUnit.SECONDS)
                .map(__ -> Unit.INSTANCE)
                .mergeWith(
                        networkSubject
                                .map(it -> Unit.INSTANCE)
                                .skip(1L)
                )
                .filter(__ -> NetworkUtils.isConnected())
                .withLatestFrom(
                        locationSubject,
                        (unit, bdLocation) -> LocationUtils.toXXLocation(bdLocation)
                )
                .switchMapSingleDelayError(
                        it -> uploadLocation(sosRecord, it)
                );
    }

    /**
     * Started through the application context rather than the caller's.
     */
    public static void start(Context context) {
        Intent launch = new Intent(context, SOSService.class);
        context.getApplicationContext().startService(launch);
    }

    /**
     * Sends the action that registerCloseReceiver listens for, within this process only.
     */
    public static void broadcastCloseSos(Context context) {
        Intent intent = new Intent("com.quadanix.littleapple.action.CLOSE_SOS");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Static entry point that lets RtcEventListener reach the private joinRtcChannel.
     */
    static void retryJoinRtcChannel(SOSService service, String personId, SOSRecord record) {
        service.joinRtcChannel(personId, record);
    }

    /**
     * There are three outcomes. An existing idle engine joins at once. An engine already in a call
     * is released, and a fresh join is scheduled in 1200 ms. With no engine the join is only
     * scheduled. A null rtcParam logs and joins nothing.
     */
    private void joinRtcChannel(String personId, SOSRecord record) {
        RtcParam rtcParam = record.getRtcParam();
        if (rtcParam != null) {
            // An earlier delayed join is cancelled first, so at most one JoinChannelTask is
            // queued.
            if (pendingJoin != null) {
                handler.removeCallbacks(pendingJoin);
                pendingJoin = null;
            }
            AliRtcAuthInfo authInfo = RtcParamAuthKt.toAliRtcAuthInfo(rtcParam);
            if (rtcEngine != null) {
                if (rtcEngine.isInCall()) {
                    // In Call; Do again
                    releaseRtcEngine();
                    pendingJoin = new JoinChannelTask(authInfo, personId);
                } else {
                    // UnCall; Just Join
                    rtcEngine.joinChannel(authInfo, personId);
                    joinAttempts++;
                    return;
                }
            } else {
                pendingJoin = new JoinChannelTask(authInfo, personId);
            }
            // join after 1200ms
            handler.postDelayed(pendingJoin, 1200);
        } else {
            Log.e(TAG, "sosRecordSingle() result: rtcParam is null");
        }
    }

    /**
     * Deferred join run on the handler; it recreates the engine if a release left rtcEngine null,
     * counts the attempt, and clears pendingJoin so later calls find nothing queued.
     */
    private class JoinChannelTask implements Runnable {
        private AliRtcAuthInfo authInfo;
        private String userName;

        JoinChannelTask(AliRtcAuthInfo authInfo, String userName) {
            this.authInfo = authInfo;
            this.userName = userName;
        }

        @Override
        public void run() {
            if (rtcEngine == null) {
                initRtcEngine();
            }
            // userName holds the personId passed to joinRtcChannel.
            rtcEngine.joinChannel(authInfo, userName);
            joinAttempts++;
            pendingJoin = null;
        }
    }

    private JoinChannelTask pendingJoin;

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        if (binder == null) {
            binder = new LocalBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate() called");
        // Set up first so the engine exists, with its listeners attached, before a record can lead
        // to a join.
        initRtcEngine();

        broadcastState(this, 0);

        personId = AccountManager.getPref("id");
        Log.d(TAG, "onCreate: personId -> " + personId);

        // play sos alarm
        sosHelper = SosPlayAlarmHelper.getINSTANCE();
        sosHelper.setIntervalMicros(500L);
        sosHelper.play();

        volumeController = new StreamVolumeController(
                getApplicationContext(),
                Arrays.asList(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.STREAM_RING,
                        AudioManager.STREAM_SYSTEM
                )
        );

        // Volumes are saved before raising them so onDestroy can restore them.
        volumeController.saveVolumes();
        volumeController.maximizeVolumes();

        startSosFlow(personId);
        registerCloseReceiver();
    }

    private void startSosFlow(String personId) {
        networkSubject = BroadcastKt
                .receiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                .doOnNext(it -> {
                    Log.d(TAG, "networkObservable() called with: isConnected = [" +
                            NetworkUtils.isConnected() + "]");
                })
                .replay(1);

        locationSubject = LocationKt
                .locationUpdates(this, createLocationOption())
                .doOnNext(next -> {
                    Log.d(TAG, "locationObservable() called with: bdLocation -> [" +
                            next.getLocType() + "]");
                })
                .filter(LocationUtils::isValid)
                .replay(1);

        // Completable.timer waits 10 s, and only then does Single.defer subscribe to the replayed
        // location stream, taking the newest valid location or waiting for one. Errors in the
        // timer, location or record steps resubscribe from the 10 s timer. Only errors that come
        // after the network stream has reported a connected state pass skipUntil. Upload errors
        // arise after retryWhen, so it does not retry them.
        io.reactivex.Completable
                // just time-delay 10s
                .timer(10L, TimeUnit.SECONDS)

                // first valid location
                .andThen(
                        Single.defer(locationSubject::firstOrError)
                )

                // create record
                .map(LocationUtils::toXXLocation)
                .flatMap(xxLocation -> createSosRecord(personId, xxLocation))

                // retry on network changes
                .retryWhen(errors -> errors.skipUntil(
                        networkSubject.filter(it -> NetworkUtils.isConnected()).toFlowable(BackpressureStrategy.BUFFER)
                ))

                // upload location periodically
                .flatMapObservable(record -> createLocationStream(networkSubject, locationSubject, record))
                .doOnDispose(() -> {
                    // Runs when the subscription is disposed, so a record that was already created
                    // still gets its close service started.
                    notifyRecordClosed();
                })
                .as(autoDisposable())
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.ERROR_CONSUMER);

        // Connecting last puts the subscriptions above in place before the receiver and the
        // location updates start emitting; onDestroy disposes both handles.
        networkDisposable = networkSubject.connect();
        locationDisposable = locationSubject.connect();
    }

    private Single<SOSRecord> createSosRecord(
            String personId,
            XXLocation xxLocation
    ) {
        // The call runs on the io scheduler, and singleOrError turns an empty or multi-item
        // response into an error. The success handler runs on the main thread, so recordId,
        // currentRecord and the RTC join are set on the same thread the handler serves.
        return SOSAcceptServiceLocator.getApi()
                .createSosRecord(
                        new ReqSOSRecord(
                                personId,
                                xxLocation
                        )
                ).singleOrError()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(next -> {
                    Log.d(TAG, "sosRecordSingle() called with: sosRecord = [" + next + "]");
                    recordId = next.getId();
                    this.currentRecord = next;
                    // Notify client record is already on
                    broadcastState(this, 1);

                    joinRtcChannel(personId, next);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private Single<SOSRecordLocation> uploadLocation(SOSRecord sosRecord, XXLocation xxLocation) {
        // Sets no scheduler of its own; each successful upload broadcasts state 2.
        return SOSAcceptServiceLocator.getApi().uploadSosRecordLocation(
                new ReqSOSRecordLocation(
                        sosRecord.getId(),
                        xxLocation
                )
        ).singleOrError().doOnSuccess(it -> {
            Log.d(TAG, "sosRecordLocationSingle() called with: xxRspSosRecordLocation = [" + it + "]");
            broadcastState(this, 2);
        });
    }

    private void initRtcEngine() {
        // Configures audio-only mode with the speakerphone and auto-publish, and gives both
        // listeners this service so their callbacks can release, retry and publish.
        rtcEngine = AliRtcEngine.getInstance(this);
        rtcEngine.setAutoPublish(true, true);
        rtcEngine.setAudioOnlyMode(true);
        rtcEngine.enableSpeakerphone(true);
        rtcEngine.setRtcEngineEventListener(new RtcEventListener(this));
        rtcEngine.setRtcEngineNotify(new RtcNotifyListener(this));
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter("com.quadanix.littleapple.action.CLOSE_SOS");
        // Each matching local broadcast calls closeSos; the empty error consumer ignores stream
        // errors.
        BroadcastKt
                .localReceiver(this, filter)
                .as(autoDisposable())
                .subscribe(__ -> {
                    closeSos();
                }, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    private LocationClientOption createLocationOption() {
        Log.d(TAG, "initLocation() called");
        LocationClientOption option = new LocationClientOption();
        // High accuracy with GPS on and simulated GPS refused; a 1000 ms scan span asks for a fix
        // every second, and the isValid filter in startSosFlow drops unusable fixes.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        return option;
    }

    /**
     * Resets joinAttempts, destroys the held instance if there is one, and calls the static
     * AliRtcEngine.release in either case.
     */
    final void releaseRtcEngine() {
        joinAttempts = 0;
        if (rtcEngine != null) {
            rtcEngine.destroy();
            rtcEngine = null;
        }
        AliRtcEngine.release();
    }

    /**
     * Stops the alarm, releases the engine and starts the close service before stopSelf; onDestroy
     * then repeats its own cleanup, where the null check in releaseRtcEngine skips the destroyed
     * engine.
     */
    private void closeSos() {
        Log.d(TAG, "closeSos() called");
        sosHelper.stop();
        releaseRtcEngine();
        notifyRecordClosed();
        stopSelf();
    }

    private void notifyRecordClosed() {
        // Until a record exists recordId is null, so nothing is started.
        if (!TextUtils.isEmpty(recordId)) {
            CloseSOSService.startService(this, recordId);
        }
    }

    /**
     * This class sends 0 on create, 1 once the record exists, 2 after each location upload and 4
     * on destroy.
     */
    private static void broadcastState(Context context, int state) {
        Intent intent = new Intent("com.quadanix.littleapple.action.SOS_STATE");
        intent.putExtra("extra_sos_state", state);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The replayed streams are disconnected first. The queued join is removed before the
        // release so it cannot recreate the engine, and the volumes go back to the values saved in
        // onCreate.
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        joinAttempts = 0;
        DisposableUtils.disposeSafely(networkDisposable);
        DisposableUtils.disposeSafely(locationDisposable);

        sosHelper.stop();
        if (pendingJoin != null) {
            handler.removeCallbacks(pendingJoin);
            pendingJoin = null;
        }
        releaseRtcEngine();
        volumeController.restoreVolumes();
        broadcastState(this, 4);
    }
}
