/*
 * Shows a person's name and head image taken from the launching intent via getIntentData. Two
 * buttons are wired to onClick, whose cases take no action.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.ImageLoaderUtil;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

public class PupillusActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    private Person person;
    @Override
    protected int getLayoutId() {
        return 2131492906;
    }

    @Override
    protected void initData() {
        // getIntentData is expected to return a Person; name and image are set directly from it
        // with no null check.
        person = getIntentData(Person.class);
        tvName.setText(person.getName());
        ImageLoaderUtil.display(person.getHeadImg(),ivImage);
    }

    @OnClick({R.id.all_retest, R.id.record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_retest:
                break;
            case R.id.record:
                break;
        }
    }
}
