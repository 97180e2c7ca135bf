/*
 * Runs the SOS screen, switching between an idle view and a sending view. In the sending view the
 * SOS service is started and bound, and three staggered ripples grow around the button. Touches go
 * to SosTouchListener and local broadcasts go to SosStateReceiver. The receiver, checkRunnable and
 * the service check in onViewCreated all end in startSos or stopSos, which share the bound flag
 * and the handler. The ripples are built once in onCreate, and views, listener and receiver are
 * set up in onViewCreated and released in onDestroyView.
 */
package com.quadanix.mobileservice.sosclient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.quadanix.mobileservice.sos.client.service.SOSService;
import com.quadanix.mobileservice.sos.provider.SOSAcceptServiceLocator;

import org.webrtc.R;

public class SosClientFragment extends Fragment implements Handler.Callback {
    ImageView sosButton;

    private ImageView waveOne;
    private ImageView waveTwo;
    private ImageView waveThree;
    private TextView statusText;
    private TextView hintText;
    private TextView subtitleText;
    private TextView countText;
    private RelativeLayout sosLayout;
    private AnimationSet waveOneAnimation;
    private AnimationSet waveTwoAnimation;
    private AnimationSet waveThreeAnimation;

    /**
     * Filled by SosServiceConnection when a bind completes; it is null until the first connection.
     */
    SOSService.LocalBinder sosBinder;
    /**
     * Guards every unbindService call so that it matches an earlier bindService. Android throws
     * IllegalArgumentException when a connection that is not bound is unbound.
     */
    private boolean bound = false;
    private final ServiceConnection serviceConnection = new SosServiceConnection(this);


    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the fragment,
     * normally the main thread; its messages are handled in handleMessage.
     */
    Handler handler = new Handler(this);

    private final BroadcastReceiver stateReceiver = new SosStateReceiver(this);

    /**
     * Toggles by whether the service is actually running rather than by what the view shows. A
     * running service is stopped as a user cancel, which broadcasts the close; otherwise an SOS is
     * started.
     */
    Runnable checkRunnable = () -> {
        Log.d("SOSClientFragment", "run() called");
        boolean running = ServiceUtils.isServiceRunning(SOSService.class);
        if (running) {
            stopSos(true);
        } else {
            startSos();
        }
    };
    private View.OnTouchListener touchListener = new SosTouchListener(this);

    /**
     * 停止呼救
     *
     * @param fromUser 是否由用户发起
     */
    final void stopSos(boolean fromUser) {
        // Callers reacting to a broadcast or a refused permission pass false, so only a stop the
        // user asks for sends the close broadcast.
        Log.d("SOSClientFragment", "stopSos() called with: fromUser = [" + fromUser + "]");
        showIdleView();
        cancelWaveAnimation();
        Context context = Utils.getApp();
        // Unbinding alone does not end the service, because startSos also started it explicitly.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        if (fromUser) {
            SOSService.broadcastCloseSos(context);
        }
    }

    private void cancelWaveAnimation() {
        Log.d("SOSClientFragment", "cancelWaveAnimation() called");
        // Dropping the pending messages keeps waves two and three from starting after a cancel
        // that comes within their delays.
        handler.removeMessages(546);
        handler.removeMessages(819);
        waveOne.clearAnimation();
        waveTwo.clearAnimation();
        waveThree.clearAnimation();
    }

    private AnimationSet createWaveAnimation() {
        // true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        // Scales each wave from its own size to 2.3 times, pivoting at 0.5 of its width and
        // height, that is, around its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2.3f, 1, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        // The set's duration is applied to both children, so the alpha fade, which has no duration
        // of its own, runs in step with the growth over the same 1800 ms loop.
        set.setDuration(1800);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        return set;
    }

    private void initAnimation() {
        Log.d("SOSClientFragment", "initAnimation() called");
        // Each wave gets its own AnimationSet so that its start time stays independent of the
        // other waves.
        waveOneAnimation = createWaveAnimation();
        waveTwoAnimation = createWaveAnimation();
        waveThreeAnimation = createWaveAnimation();
    }

    private void registerReceiver() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Both actions go to the same stateReceiver, and through LocalBroadcastManager only
        // broadcasts sent within this process arrive.
        intentFilter.addAction("com.quadanix.littleapple.action.SOS_STATE");
        intentFilter.addAction("com.quadanix.littleapple.action.CLOSE_SOS");
        LocalBroadcastManager.getInstance(Utils.getApp())
                .registerReceiver(stateReceiver, intentFilter);
    }

    private void showWaveAnimation() {
        Log.d("SOSClientFragment", "showWaveAnimation() called");
        waveOne.startAnimation(waveOneAnimation);
        // 延时第二个波纹
        handler.sendEmptyMessageDelayed(546, 600L);
        // 延时第三个波纹
        handler.sendEmptyMessageDelayed(819, 1800L);

    }

    private void showSosView() {
        Log.d("SOSClientFragment", "startSOSView() called");
        sosButton.setBackgroundResource(R.drawable.sos_btn_sure);
        statusText.setText(R.string.sos_sending);
        subtitleText.setText(getString(R.string.sos_cancel_warn));
        countText.setText(getString(R.string.title_sos_count, 2));
        hintText.setVisibility(View.GONE);
        sosLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 启动呼救
     */
    final void startSos() {
        Log.d("SOSClientFragment", "startSos() called");
        showSosView();
        showWaveAnimation();
        // The sending view and ripples are already showing before the user answers the permission
        // request.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(granted -> {
                    if (!granted) {
                        // On denial the tab goes back to idle and the error is reported; the
                        // service is neither started nor bound.
                        stopSos(false);
                        SOSAcceptServiceLocator.getInstance().dismissSos("权限被拒绝");
                        return;
                    }
                    Context context = Utils.getApp();
                    // Started before binding, so the service keeps running after unbindService in
                    // stopSos or onDestroy.
                    SOSService.start(context);
                    // startSos can run again while already bound, for example on a SOS_STATE
                    // broadcast after a touch started it; the flag keeps that from binding a
                    // second time.
                    if (!bound) {
                        Intent intent = new Intent(context, SOSService.class);
                        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        bound = true;
                    }
                });
    }

    private void showIdleView() {
        Log.d("SOSClientFragment", "stopSOSView() called");
        sosButton.setBackgroundResource(R.drawable.sos_btn_normal);
        statusText.setText(R.string.sos_start_msg);
        subtitleText.setText(R.string.sos_start_info);
        countText.setText(getString(R.string.title_sos_count_normal, 2));
        hintText.setVisibility(View.GONE);
        sosLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        Log.d("SOSClientFragment", "initListener() called");
        sosButton.setOnTouchListener(touchListener);
        // The network check runs once, when the view is set up, and only warns; it does not stop
        // an SOS from being started.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前没有可用网络，请先连接网络");
        }
    }

    private void initView(View view) {
        Log.d("SOSClientFragment", "initView() called");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView title = view.findViewById(R.id.title);
        toolbar.setNavigationIcon(null);
        title.setText(R.string.sos_start_msg);
        sosButton = view.findViewById(R.id.btn_sos);
        waveOne = view.findViewById(R.id.wave_one);
        waveTwo = view.findViewById(R.id.wave_two);
        waveThree = view.findViewById(R.id.wave_three);
        statusText = view.findViewById(R.id.txt_status);
        subtitleText = view.findViewById(R.id.txt_subtitle);
        countText = view.findViewById(R.id.txt_count);
        sosLayout = view.findViewById(R.id.sos_layout);
        hintText = view.findViewById(R.id.txt_hint);

        statusText.setText(R.string.sos_start_msg);
        subtitleText.setText(R.string.sos_start_info);
        countText.setText(getString(R.string.title_sos_count_normal, 2));
    }

    private void unregisterReceiver() {
        Log.d("SOSClientFragment", "unregisterReceiver() called");
        LocalBroadcastManager.getInstance(Utils.getApp())
                .unregisterReceiver(stateReceiver);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.d("SOSClientFragment", "handleMessage() called with: msg = [" + msg.what + "]");
        // Returns true for every code, including unknown ones, so no message is passed on to the
        // Handler's own handleMessage.
        switch (msg.what) {
            case 546:
                waveTwo.startAnimation(waveTwoAnimation);
                break;

            case 819:
                waveThree.startAnimation(waveThreeAnimation);
                break;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than with the view, so the animations exist before onViewCreated can
        // call startSos, and they survive the view being recreated.
        initAnimation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.activity_sos_hold, container, false);
    }

    @Override
    public void onDestroy() {
        // Unbinds here too for the case where the screen closes while sending; after stopSos,
        // bound is already false.
        super.onDestroy();
        Log.d("SOSClientFragment", "onDestroy() called");
        if (bound) {
            Context context = Utils.getApp();
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver lives from onViewCreated to here, so broadcasts reach startSos and stopSos
        // only while the views they change exist.
        unregisterReceiver();
        // Removes any pending checkRunnable so that a queued toggle cannot run after the views are
        // gone.
        handler.removeCallbacks(checkRunnable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        registerReceiver();

        // When the service is still running as the view is created, the screen resumes the sending
        // view; startSos shows the ripples again and rebinds after the permission check.
        if (ServiceUtils.isServiceRunning(SOSService.class)) {
            startSos();
        }
    }
}
