/*
 * About screen built on BaseActivity's hooks: getLayoutId names activity_about, initData fills the
 * version label with the app's version name, and initView sets the title and makes the toolbar's
 * navigation button close the page.
 */
package com.quadanix.mobileservice.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_logo)
    ImageView appLogo;
    @BindView(R.id.app_version)
    TextView appVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        super.initData();
        appVersion.setText(String.format("版本号：%s", com.blankj.utilcode.util.AppUtils.getAppVersionName()));
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("关于");
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * The layout carries its own toolbar and title, and this page sets them up itself.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }
}
