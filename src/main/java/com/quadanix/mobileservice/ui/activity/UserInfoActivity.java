/*
 * Hosts a UserFragment on its own. The fragment is created once with type argument 0 and tagged
 * "user" so a restored screen reuses it. Activity results are forwarded to its image picker.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.UserFragment;

public class UserInfoActivity extends BaseActivity {

    private UserFragment userFragment;

    @Override
    protected int getLayoutId() {
        return 2131492915;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager manager = getSupportFragmentManager();
        // A screen restored from saved state already holds its fragment.
        userFragment = (UserFragment) manager.findFragmentByTag("user");
        if (userFragment != null) {
            // Returning here avoids adding a second copy over the restored fragment.
            return;
        }
        userFragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type",0);
        userFragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // The tag must match the lookup above for restore to find it.
        transaction.add(R.id.ll_container,userFragment,"user");
        transaction.commit();
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment's image picker only when both the fragment and its picker
        // exist; otherwise they are dropped.
        if (userFragment != null && userFragment.getImagePicker() != null){
            userFragment.getImagePicker().onActivityResult(requestCode,resultCode,data);
        }
    }
}
