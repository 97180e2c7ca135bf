/*
 * Profile screen for one contact, filled from a PersonInfo parcel and an IMEI string passed in the
 * launching intent. The send button does one of two things based on the friend flag. For a friend
 * it opens a conversation and closes; otherwise it sends an add-contact request. A successful add
 * updates the local flag, the button label, the activity result and the static
 * MainActivity.friendAdded flag. It also broadcasts the person id locally.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.ChatNavigator;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.req.ReqAddContact;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.LoadingDialog;

import io.rong.imkit.widget.AsyncImageView;

public class PersonDetailActivity extends BaseActivity {
    /**
     * Read from the intent in initData; it stays null when the extra is absent, and every later
     * use is guarded by that. It is mutated after a successful add.
     */
    private PersonInfo personInfo;
    @BindView(R.id.head)
    AsyncImageView head;
    @BindView(io.rong.mykit.R.id.name)
    TextView name;
    @BindView(R.id.send_msg)
    TextView sendMsg;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(org.webrtc.R.id.title)
    TextView title;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.health_data)
    TextView healthData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Sent as the IMEI of the add-contact request; null when the launching intent did not supply
     * it.
     */
    private String imei;

    @Override
    protected int getLayoutId() {
        return 2131492905;
    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared first so the name stays blank when no PersonInfo is passed.
        name.setText(null);
        Intent intent = getIntent();
        personInfo = intent.getParcelableExtra(ClassNames.personInfoName);
        imei = intent.getStringExtra("IMEI");

        if (personInfo != null) {
            name.setText(personInfo.getName());
            head.setAvatar(FileUrlUtil.parseFileUri(personInfo.getHeadImg()));

            boolean friend = personInfo.isIsFriend();
            // The button label and the health-data row both follow the friend flag. Non-friends
            // get the other label and no health-data row.
            sendMsg.setText(getString(friend ? 2131755568 : 2131755051));
            if (!friend) {
                healthData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("资料详情");
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @OnClick({R.id.btn_left, org.webrtc.R.id.title, R.id.btn_right, R.id.toolbar, R.id.head, R.id.send_msg, R.id.health_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg:
                if (personInfo == null) return;
                if (personInfo.isIsFriend()) {
                    String target = personInfo.getId();
                    // Falls back to the id when the name is empty, so the conversation title is
                    // never blank.
                    String title = TextUtils.isEmpty(personInfo.getName()) ? personInfo.getId() : personInfo.getName();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ClassNames.personInfoName, personInfo);
                    ChatNavigator.startConversation(this, target, title, bundle);
                    // Closes this screen so back from the chat does not return to the profile.
                    finish();
                } else {//添加好友
                    ReqAddContact reqAddContact = new ReqAddContact();
                    reqAddContact.setImei(imei);
                    reqAddContact.setUserRole(UserRole.myUserRole().getValue());
                    // The current user's id comes from stored preferences and is passed alongside
                    // the request body.
                    final String userId = AccountManager.getPref("id");
                    LoadingDialog loadingDialog = LoadingDialog.createAndShow(this);
                    // Errors are shown by the default transformer, work runs off the main thread
                    // with results on it, and the subscription ends with the activity lifecycle.
                    // doFinally dismisses the dialog on success, error or disposal.
                    RetrofitClient.getService().addContact(userId, reqAddContact).toObservable()
                            .compose(RetrofitKt.defaultShowErrorTransformer())
                            .compose(IoMainTransformers.newTransformer())
                            .doFinally(loadingDialog::dismiss)
                            .as(bindLifecycle())
                            .subscribe(contactStatus -> {
                                ToastUtils.showShort("添加成功");
                                // Flip local state and relabel the button so a second tap opens a
                                // chat instead of re-adding.
                                MainActivity.friendAdded = true;
                                setResult(RESULT_OK);
                                personInfo.setIsFriend(true);
                                sendMsg.setText(getString(2131755568));
                                // Listeners for "action_add_friend" receive the new contact's id
                                // under "extra_person_id".
                                Intent intent = new Intent("action_add_friend");
                                intent.putExtra("extra_person_id", personInfo.getId());
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            }, Throwable::printStackTrace);
                }
                break;
            default:
                break;
        }
    }
}
