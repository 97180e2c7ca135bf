/*
 * Hosts a ServiceNotificationFragment in the fragment container. initData builds the fragment from
 * the bundle passed in as "EXTRA_BUNDLE" and adds it in one transaction.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.ServiceNotificationFragment;

public class ServiceNotificationActivity extends BaseActivity {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_notification;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bundle is forwarded as is; when the extra is absent, newInstance receives null.
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        ServiceNotificationFragment fragment = ServiceNotificationFragment.newInstance(bundle);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
