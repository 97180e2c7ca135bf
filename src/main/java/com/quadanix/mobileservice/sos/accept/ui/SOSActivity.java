/*
 * Shows an SOS record on a Baidu map and lets the user answer, mute or cancel it through
 * SOSService. initSOSUtils starts the service when the intent carries an open record, and always
 * binds to it. bindObservers, which needs binder to be set, then subscribes to the service's
 * record, user, location and speaker LiveData. Each update redraws the times, address, marker,
 * name, portrait and button layout. Button handlers call into binder, and cancelling goes through
 * SOSAcceptServiceLocator on an io thread. onDestroy detaches the callback and the observers
 * before unbinding.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quadanix.mobileservice.common.ToastUtil;
import com.quadanix.mobileservice.network.NetworkErrorHandler;
import com.quadanix.mobileservice.sos.accept.service.SOSService;
import com.quadanix.mobileservice.sos.accept.view.WaveformView;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.sos.data.SOSRecordLocation;
import com.quadanix.mobileservice.sos.data.UserInfo;
import com.quadanix.mobileservice.sos.data.XXLocation;
import com.quadanix.mobileservice.sos.provider.SOSAcceptService;
import com.quadanix.mobileservice.sos.provider.SOSAcceptServiceLocator;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.R;

public class SOSActivity extends BaseActivity {

    /**
     * Not assigned in this class; onDestroy allows for it still being null.
     */
    SOSService.SOSBinder binder;
    /**
     * Speaker switch: its checked state follows the service's speaker LiveData, and user toggles
     * go through setHF.
     */
    @BindView(2131296478)
    SwitchCompat isHF;
    @BindView(2131296459)
    ImageView head;
    @BindView(io.rong.mykit.R.id.name)
    TextView name;
    @BindView(2131296309)
    TextView address;
    @BindView(2131296371)
    View btnStopSOS;
    @BindView(2131297012)
    WaveformView voiceWave;
    @BindView(2131296486)
    View btnAccept;
    @BindView(2131296809)
    View btnHangUp;
    @BindView(2131296521)
    MapView mapView;
    @BindView(R.id.start)
    TextView startTime;
    @BindView(R.id.end)
    TextView endTime;
    /**
     * Kept as fields so onDestroy can remove the exact instances added with observeForever, which,
     * unlike lifecycle-bound observe, never detach on their own.
     */
    private Observer<SOSRecord> recordObserver;
    private Observer<UserInfo> userObserver;
    private Observer<SOSRecordLocation> locationObserver;
    private BaiduMap baiduMap;
    /**
     * One bitmap serves both the SOS marker and the my-location layer; initView creates it before
     * initSOSUtils, so it exists before any record arrives.
     */
    private BitmapDescriptor markerIcon;
    private ServiceConnection serviceConnection = new SOSActivityServiceConnection(this);

    /**
     * Registered in onCreate for the "permission check ok" action and unregistered in onDestroy.
     */
    private BroadcastReceiver permissionReceiver = new SOSActivityReceiver(this);
    /**
     * Last record drawn by setViewSOSRecord; stopSOS cancels by its id and refreshAddress redraws
     * its location.
     */
    private SOSRecord currentRecord;

    /**
     * 地图移动到指定位置并添加标记
     */
    private void moveMapToLocation(LatLng center) {
        // Keeps the user's zoom but never below 18: a map at zoom 15 jumps to 18, and one at 19
        // stays at 19.
        float curZoom = baiduMap.getMapStatus().zoom;
        if (curZoom < 18) {
            curZoom = 18;
        }

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(center).zoom(curZoom);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // clear removes every overlay first, so only one marker, at the newest position, is on the
        // map.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(center).icon(markerIcon));
    }

    private void setAddressBySOSRecord(SOSRecord sosRecord) {
        Log.d(TAG, "setAddressBySOSRecord() called with: sosRecord = [" + sosRecord + "]");
        setAddressByLocation(sosRecord.getLocation());
    }

    private void setAddressBySOSRecordLocation(SOSRecordLocation sosRecordLocation) {
        Log.d(TAG, "setAddressBySOSRecordLocation() called with: sosRecordLocation = [" + sosRecordLocation + "]");
        setAddressByLocation(sosRecordLocation.getLocation());
    }

    private void setViewPerson(UserInfo person) {
        Log.d(TAG, "setViewPerson() called with: person = [" + person + "]");
        // Name and portrait are refreshed on every user update.
        name.setText(person.getName());
        SOSAcceptServiceLocator.getInstance().loadImage(person.getPortraitUri(), head);
        // Only NB devices switch to a lone stop button with no call controls; for other devices
        // the layout set by setViewSOSRecord is left as it is.
        if (person.isNbDevice()) {
            btnStopSOS.setVisibility(View.VISIBLE);
            voiceWave.setVisibility(View.GONE);
            btnAccept.setVisibility(View.INVISIBLE);
            btnHangUp.setVisibility(View.INVISIBLE);
            isHF.setVisibility(View.GONE);
        }
    }

    private void setAddressByLocation(XXLocation location) {
        Log.d(TAG, "setAddressByLocation() called with: location = [" + location + "]");
        // A null location leaves the old address and map position untouched.
        if (location != null) {
            address.setText(location.address);
            // coordX goes in as latitude and coordY as longitude, following LatLng's argument
            // order.
            moveMapToLocation(new LatLng(location.coordX, location.coordY));
        }
    }

    private void setViewSOSRecord(SOSRecord sosRecord) {
        Log.d(TAG, "setViewSOSRecord() called with: sosRecord = [" + sosRecord + "]");
        currentRecord = sosRecord;
        SOSAcceptService service = SOSAcceptServiceLocator.getInstance();
        // Each line is a resource label, a full-width colon, then the date as year-month-day
        // hour:minute:second from the locator's formatter.
        startTime.setText(String.format("%s：%s", getString(2131755584), service.formatDate(sosRecord.getCreatedAt(), "yyyy-MM-dd HH:mm:ss")));
        endTime.setText(String.format("%s：%s", getString(2131755071), service.formatDate(sosRecord.getEndDate(), "yyyy-MM-dd HH:mm:ss")));
        setAddressBySOSRecord(sosRecord);
        // A closed record leaves the stop button visible but disabled and hides all call controls:
        // the showStoppedState layout without releasing the service.
        if (sosRecord.getStatus() == SOSRecord.Status.closed) {
            btnStopSOS.setVisibility(View.VISIBLE);
            btnStopSOS.setEnabled(false);
            voiceWave.setVisibility(View.GONE);
            btnAccept.setVisibility(View.INVISIBLE);
            btnHangUp.setVisibility(View.INVISIBLE);
            isHF.setVisibility(View.GONE);
        }else {
            btnStopSOS.setEnabled(true);
            btnStopSOS.setVisibility(View.VISIBLE);
            // binder is set here, because this method runs only through recordObserver, which
            // bindObservers attaches via binder. Without audio publishing only the accept button
            // shows; while publishing, the hang-up button, the speaker switch and a full-amplitude
            // waveform show.
            if (!binder.isAudioPublishing()) {
                isHF.setVisibility(View.GONE);
                voiceWave.setVisibility(View.INVISIBLE);
                btnAccept.setVisibility(View.VISIBLE);
                btnHangUp.setVisibility(View.INVISIBLE);

            } else {
                isHF.setVisibility(View.VISIBLE);
                voiceWave.setVisibility(View.VISIBLE);
                voiceWave.setAmplitude(1f);
                btnAccept.setVisibility(View.INVISIBLE);
                btnHangUp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSOSUtils(Intent intent) {
        Log.d(TAG, "initSOSUtils() called with: intent = [" + intent + "]");
        // Created before the service is bound, ready for bindObservers to register.
        recordObserver = sosRecord -> setViewSOSRecord(sosRecord);
        userObserver = person -> setViewPerson(person);
        locationObserver = sosRecordLocation -> setAddressBySOSRecordLocation(sosRecordLocation);

        SOSRecord notifyData = intent.getParcelableExtra("extra_sos_record");
        // A copy of the launching intent, extras included, redirected to SOSService so the service
        // receives the same SOS record.
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClass(this, SOSService.class);
        // 仅在记录存在且未关闭时启动服务，绑定总是进行
        if (notifyData != null && notifyData.getStatus() != SOSRecord.Status.closed) {
            startService(new Intent(serviceIntent));
        }
        // BIND_AUTO_CREATE creates the service if it is not running, so even a closed record is
        // bound; a service created only by binding stops once every client unbinds.
        this.bindService(new Intent(serviceIntent), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    final void bindObservers() {
        binder.getRecordLiveData().observeForever( recordObserver);
        binder.getUserLiveData().observeForever( userObserver);
        binder.getLocationLiveData().observeForever( locationObserver);
        // The speaker state uses lifecycle-bound observe and needs no manual removal; setChecked
        // fires setHF, whose comparison keeps it from echoing the value back.
        binder.getSpeakerState().observe(this, isHF::setChecked);

        // Cleared again in onDestroy.
        binder.setCallback(new SOSActivityCallback(this));
    }

    /**
     * Same layout as a closed record, then releases the service through binder; runs after a
     * successful cancel.
     */
    private void showStoppedState() {
        btnStopSOS.setVisibility(View.VISIBLE);
        btnStopSOS.setEnabled(false);
        voiceWave.setVisibility(View.GONE);
        btnAccept.setVisibility(View.INVISIBLE);
        btnHangUp.setVisibility(View.INVISIBLE);
        isHF.setVisibility(View.GONE);
        binder.releaseService();
    }

    private MapView getMapView() {
        return mapView;
    }

    /**
     * Call layout: hang-up button and speaker switch shown, waveform at full amplitude.
     */
    final void showConnectedState() {
        btnHangUp.setVisibility(View.VISIBLE);
        btnAccept.setVisibility(View.INVISIBLE);
        btnHangUp.setClickable(true);
        isHF.setVisibility(View.VISIBLE);
        voiceWave.setVisibility(View.VISIBLE);
        voiceWave.setAmplitude(1f);
    }

    /**
     * Idle layout with the accept button shown; unlike closeRecord, it also stops the call through
     * binder instead of muting.
     */
    final void showIdleState() {
        btnHangUp.setVisibility(View.INVISIBLE);
        btnAccept.setVisibility(View.VISIBLE);
        btnAccept.setClickable(true);
        isHF.setVisibility(View.GONE);
        voiceWave.setVisibility(View.INVISIBLE);
        binder.stopCall();
    }

    /**
     * Does nothing until a record has been drawn, and redraws from the record's own location, not
     * the latest polled one.
     */
    final void refreshAddress() {
        if (currentRecord != null) {
            setAddressByLocation(currentRecord.getLocation());
        }
    }

    /**
     * Bound to the same view id as btnAccept.
     */
    @OnClick(2131296486)
    void joinSos() {
        binder.joinOrPublish();
    }

    /**
     * Bound to the isHF switch id; the comparison skips the call when the switch only mirrors the
     * service's current speaker state, such as after setChecked from speakerState.
     */
    @OnCheckedChanged(2131296478)
    void setHF(boolean isChecked) {
        if (binder.isSpeakerOn() != isChecked) {
            binder.setSpeakerphone(isChecked);
        }
    }

    /**
     * Bound to the btnHangUp id; resets to the accept layout and mutes local audio instead of
     * stopping the call.
     */
    @OnClick(2131296809)
    void closeRecord(View v) {
        btnStopSOS.setVisibility(View.VISIBLE);
        voiceWave.setVisibility(View.INVISIBLE);
        btnHangUp.setVisibility(View.INVISIBLE);
        btnAccept.setVisibility(View.VISIBLE);
        isHF.setVisibility(View.GONE);
        binder.muteLocalAudio();
    }

    /**
     * Bound to the btnStopSOS id.
     */
    @OnClick(2131296371)
    void stopSOS(View view) {
        UserInfo selfInfo = binder.getUserInfo();
        // A known user who is not main gets a status message from the locator and no dialog; null
        // user info falls through to the confirmation.
        if (selfInfo != null && !selfInfo.isMain()) {
            SOSAcceptServiceLocator.getInstance().setSosStatus(2131755581);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(2131755579);
        // A null listener still closes the dialog, leaving the SOS running.
        builder.setNegativeButton(2131755061, null);
        builder.setPositiveButton(2131755106, (dialog, which) -> {
            Dialog loadingDialog = SOSAcceptServiceLocator.getInstance().createDialog(this);
            loadingDialog.show();
            // Runs on an io thread and reports on the main thread. doFinally dismisses the loading
            // dialog on success and on error; success switches to the stopped layout, and errors
            // go to NetworkErrorHandler.
            SOSAcceptServiceLocator.getInstance().cancelSos(currentRecord.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(loadingDialog::dismiss)
                    .as(bindLifecycle())
                    .subscribe(() -> showStoppedState(), NetworkErrorHandler::handleError);
        });
        builder.show();
    }

    @Override
    protected int getLayoutId() {
        return 2131492914;
    }

    @Override
    protected void initView() {
        setTitle(2131755578);
        // markerIcon is made here, before initSOSUtils, so moveMapToLocation has an icon once
        // records arrive.
        baiduMap = getMapView().getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        markerIcon = BitmapDescriptorFactory
                .fromResource(2131230856);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
            true, markerIcon);
        // The my-location layer draws with the same marker bitmap.
        baiduMap.setMyLocationConfiguration(config);
        baiduMap.setMyLocationEnabled(true);

        Intent intent = getIntent();
        initSOSUtils(intent);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed() called");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu map SDK must be initialized with the application context before any MapView is
        // created, hence before super.onCreate.
        SDKInitializer.initialize(getApplicationContext());
        registerReceiver(permissionReceiver, new IntentFilter("permission check ok"));
        super.onCreate(savedInstanceState);
        new RxPermissions(SOSActivity.this)
                .request(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .as(bindLifecycle())
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtil.showToast("\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u901a\u8bdd\u6216\u6b63\u786e\u663e\u793a\u4f4d\u7f6e");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Map cleanup runs before super.onDestroy, forwarding the MapView lifecycle.
        baiduMap.setMyLocationEnabled(false);
        getMapView().onDestroy();
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
            // Nulled after unregistering, so a repeated call cannot unregister twice.
            permissionReceiver = null;
        }
        // No binder yet when the screen closes before the service connected: nothing was attached.
        if (binder != null) {
            binder.setCallback(null);
            if (userObserver != null) {
                binder.getUserLiveData().removeObserver(userObserver);
            }
            if (recordObserver != null) {
                binder.getRecordLiveData().removeObserver(recordObserver);
            }
            if (locationObserver != null) {
                binder.getLocationLiveData().removeObserver(locationObserver);
            }
        }
        // Matches the bindService made in initSOSUtils.
        this.unbindService(serviceConnection);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() called");
        // Baidu's MapView needs pause and resume passed on from the activity.
        getMapView().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart() called");
    }

    @Override
    protected void onResume() {
        Log.w(TAG, "onResume: ");
        super.onResume();
        getMapView().onResume();

    }

}
