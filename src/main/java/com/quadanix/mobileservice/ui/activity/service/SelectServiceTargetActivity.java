/*
 * Lets the user choose a service target from a FriendListFragment. initView adds the fragment to
 * the container, with the avatar drawable passed as its "extra_placeholder" argument. The activity
 * implements ItemClickListener, and its onItemClick returns the chosen PersonInfo under
 * ClassNames.personInfoName with RESULT_OK, then closes the screen.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.FriendListFragment;

/**
 * 选择服务对象
 */
public class SelectServiceTargetActivity extends BaseActivity implements FriendListFragment.ItemClickListener {

    private FragmentManager fragmentManager;
    private FriendListFragment personFragment;


    @Override
    public void onItemClick(PersonInfo personInfo, int position) {
        Intent intent = new Intent();
        intent.putExtra(ClassNames.personInfoName, personInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service_target;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText(R.string.select_service_target);

        fragmentManager = getSupportFragmentManager();
        personFragment = new FriendListFragment();

        Bundle bundle = new Bundle();
        // The avatar drawable id is handed to the fragment as its placeholder image.
        bundle.putInt("extra_placeholder", R.drawable.avatar);
        personFragment.setArguments(bundle);

        // The fragment is tagged with this activity's simple name so it can be found by tag later.
        String tag = SelectServiceTargetActivity.class.getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, personFragment, tag);
        transaction.commit();
    }
}
