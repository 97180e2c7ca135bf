/*
 * Shows a ServiceFragment full-screen without a toolbar. The PersonInfo extra from the launching
 * intent is passed to the fragment as an argument under the same key. The fragment is added with a
 * tag equal to this class's simple name, and initView looks up that tag before adding anything.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;

public class HistoryServiceActivity extends BaseActivity {

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @Override
    protected int getLayoutId() {
        return 2131492900;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // A screen restored from saved state already holds its fragment.
        if (getSupportFragmentManager().findFragmentByTag(HistoryServiceActivity.class.getSimpleName()) != null) {
            return;
        }
        // A missing extra yields null, which is put into the bundle unchanged.
        PersonInfo personInfo = getIntent().getParcelableExtra(ClassNames.personInfoName);
        Fragment fragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ClassNames.personInfoName, personInfo);
        fragment.setArguments(bundle);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fragmentContainer, fragment, HistoryServiceActivity.class.getSimpleName());
        // commit schedules the add, so the fragment is not yet attached when initView returns.
        mFragmentTransaction.commit();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
