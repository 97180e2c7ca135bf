/*
 * Shared screen setup for the app's activities. onCreate locks portrait, colours the status bar,
 * registers the activity on ActivityStack and inflates getLayoutId(). Unless showToolbar() is
 * false, it puts a toolbar above the content. It then binds views with ButterKnife and runs the
 * initView, initData and initListener hooks. Data passes between screens as JSON strings in extras
 * named data0, data1 and so on: startActivityWithData writes them and getIntentData reads the
 * first. onResume and onPause report page start and end to MobclickAgent, and onDestroy unbinds
 * views and pops the stack.
 */
package com.quadanix.mobileservice.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.umeng.analytics.MobclickAgent;
import com.quadanix.mobileservice.common.ActivityStack;

import org.webrtc.R;

/**
 * Base screen: forces portrait, sets the status bar, optionally puts a toolbar on top, binds
 * views, then calls initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Simple class name of the concrete subclass, for example "LoginActivity", because getClass()
     * is resolved at runtime.
     */
    public final String TAG = this.getClass().getSimpleName();


    /**
     * Set by ButterKnife.bind at the end of onCreate and released in onDestroy, so onDestroy
     * expects onCreate to have reached binding.
     */
    private Unbinder unbinder;
    protected Activity activity;

    protected Toolbar toolbar;
    protected TextView titleView;
    protected TextView rightTitle;
    protected LinearLayout contentLayout;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * The returned converter disposes the stream when the given lifecycle event fires, for example
     * ON_PAUSE.
     */
    protected <T> AutoDisposeConverter<T> bindUntilEvent(Lifecycle.Event event) {
        return AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, event));
    }

    /**
     * Reads only extra "data0", the JSON of the first argument to startActivityWithData. For
     * example, startActivityWithData(X.class, true) stores "true", and
     * getIntentData(Boolean.class) returns true. If there is no extra, it returns null.
     */
    public <T> T getIntentData(Class<T> type) {
        String data = getIntent().getStringExtra("data0");
        if (data == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(data, type);
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (window == null) return;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+) gives dark status bar icons. Calling
            // setSystemUiVisibility replaces the other visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 携带参数启动页面
     *
     * @param clazz : 启动页面
     * @param data  : 携带的参数支持基础数据类型和实体
     */
    public void startActivityWithData(Class<?> clazz, Object... data) {
        Intent intent = new Intent(this, clazz);
        for (int _i = 0; _i < data.length; _i++) {
            // Each argument is stored as JSON under its index. For example, (a, b) becomes data0
            // and data1.
            intent.putExtra("data" + _i, new Gson().toJson(data[_i]));
        }
        startActivity(intent);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the activity's system service lookups through ActivityServiceContextWrapper.
        super.attachBaseContext(new ActivityServiceContextWrapper(this, newBase));
    }

    protected void setStatusBarColorRes(int color) {
        setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, color));
    }

    protected void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Subclasses return false to skip the toolbar; titleView and rightTitle then stay null.
     */
    public boolean showToolbar() {
        return true;
    }

    /**
     * Disposes at the lifecycle event that corresponds to the current one. For example, a
     * subscription made in onResume is disposed in onPause.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this));
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation so the layout is built for portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
        setStatusBarColorRes(2131099897);
        setLightStatusBar();
        activity = this;
        // Pushed here and popped in onDestroy.
        ActivityStack.getInstance().push(this);
        View contentView = View.inflate(this, getLayoutId(), null);
        if (showToolbar()) {
            toolbar = (Toolbar) View.inflate(this, 2131493110, null);
            titleView = toolbar.findViewById(R.id.title);
            titleView.setText(getTitle());
            rightTitle = toolbar.findViewById(2131296345);

            toolbar.setNavigationOnClickListener((view) -> this.onBackPressed());
            // A vertical LinearLayout root takes the toolbar directly. Any other root, such as a
            // FrameLayout, is wrapped in a new vertical LinearLayout so the toolbar can sit above
            // it.
            if (!(contentView instanceof LinearLayout && (((LinearLayout) contentView).getOrientation() == LinearLayout.VERTICAL))) {
                contentLayout = new LinearLayout(this);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(contentView);
                contentView = contentLayout;
            } else {
                contentLayout = (LinearLayout) contentView;
            }
            // Index 0 puts the toolbar above all existing children.
            contentLayout.addView(toolbar, 0);

        }
        setContentView(contentView);
        // Binding must follow setContentView, because ButterKnife looks views up in the installed
        // hierarchy.
        unbinder = ButterKnife.bind(this);

        // The hooks run after binding, so @BindView fields are already set. Their order lets
        // initData and initListener rely on what initView prepared.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        ActivityStack.getInstance().pop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the full class name, matching onPageStart in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计页面访问
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getName());
    }
}
