/*
 * Application class that sets up the app's SDKs in onCreate: a utility library, a map SDK,
 * key-value storage, and Rong instant messaging with custom message types and listeners. It also
 * sets up Alibaba cloud push with vendor channels and an Android O notification channel, the Umeng
 * analytics scenario, Universal Image Loader and ARouter. It keeps a static reference to itself
 * for getInstance. In LeakCanary's analyzer process it returns early, so there only the utility
 * library and that reference are set.
 */
package com.quadanix.mobileservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.quadanix.imutil.ImUtilInitializer;
import com.quadanix.mobileservice.common.ImageOptions;
import com.quadanix.mobileservice.common.RongExtensionModule;
import com.quadanix.mobileservice.common.RongUserInfoProvider;
import com.quadanix.mobileservice.im.ConnectionStatusBroadcaster;
import com.quadanix.mobileservice.im.ReceiveMessageListener;
import com.quadanix.mobileservice.widget.messagecontent.GroupRefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RemoveContactNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.SosCallNtfMessage;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

public class App extends MultiDexApplication {
    /**
     * Stays null whenever onCreate returns before createRefWatcher runs.
     */
    private RefWatcher refWatcher;
    /**
     * Set in onCreate before the analyzer-process check, so getInstance returns null until
     * onCreate has started and the application object of the current process after that.
     */
    private static App instance;
    public static App getInstance() {
        return instance;
    }

    private void initArouter() {
        ARouter.init(this);
    }

    private void initPush() {
        PushServiceFactory.init(this);
        // PushInitCallback only logs the registration result, so a failed registration does not
        // stop startup.
        PushServiceFactory.getCloudPushService().register(this, new PushInitCallback(this));
        MiPushRegister.register(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        HuaWeiRegister.register(this);
        //创建角标渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建一个 NotificationManager 的引用
            NotificationManager notificationManager = (NotificationManager) getSystemService
                    (Context.NOTIFICATION_SERVICE);
            //定义一个通知渠道
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            //channel 的描述
            channel.setDescription("notification description");
            //开启指示灯，如果设备有的话。
            channel.enableLights(true);
            //设置指示灯颜色
            channel.setLightColor(Color.RED);
            //开启震动
            channel.enableVibration(true);
            //设置震动频率
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initImageLoader() {
        DisplayImageOptions options = ImageOptions.defaultOptions();
        // writeDebugLogs turns on the loader's debug logging, and
        // denyCacheImageMultipleSizesInMemory keeps a single decoded size of each image URI in the
        // memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .writeDebugLogs()
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initRongIM(){
        RongPushClient.registerMiPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");//初始化小米推送
        RongIM.init(this);
        // The custom message types, user info provider and both listeners are all set up right
        // after RongIM.init, inside the same method.
        RongIM.registerMessageType(GroupRefreshNtfMessage.class);
        RongIM.registerMessageType(RefreshNtfMessage.class);
        RongIM.registerMessageType(RemoveContactNtfMessage.class);
        RongIM.registerMessageType(SosCallNtfMessage.class);
        RongExtensionModule.replaceDefaultModule();
        // The second argument, true, makes RongIM cache the user info returned by the provider.
        RongIM.setUserInfoProvider(new RongUserInfoProvider(), true); //设置用户信息提供者
        RongIM.setConnectionStatusListener(new ConnectionStatusBroadcaster());
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener());
        // Runs the ImUtil setup last, after the IM SDK and its listeners are in place.
        ImUtilInitializer.start();
    }
    protected RefWatcher createRefWatcher(){
        // The two literals never match, so this returns RefWatcher.DISABLED and LeakCanary is not
        // installed; a subclass can override this protected method to change that.
        return TextUtils.equals("release","debug") ? LeakCanary.install(this) : RefWatcher.DISABLED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);   //utilcode init
        instance = this;
        // LeakCanary analyses heaps in its own process, which also creates this Application;
        // returning here keeps that process from initialising the SDKs below.
        if(LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        this.refWatcher = createRefWatcher();
        SDKInitializer.initialize(this);   //百度地图初始化
        MMKV.initialize(this);  //MMKV初始化
        initRongIM();     //初始化融云
        initPush();       //初始化阿里移动推送
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);   //初始化友盟
        initImageLoader();    //初始化图片下载器
        initArouter();
    }
}
