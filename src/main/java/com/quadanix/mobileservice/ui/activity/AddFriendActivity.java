/*
 * Adds a friend by device number. The user types a number, and the keyboard's search action (or
 * the bound btn_right, which initView hides) calls onClick. onClick checks the input and, with a
 * loading dialog shown, looks up the person for "DEVICE:" plus the number. It then either reports
 * an existing friend or opens PersonDetailActivity for a result with request code 0. A RESULT_OK
 * returned for that request is passed on to this page's caller, and the page closes.
 */
package com.quadanix.mobileservice.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.LoadingDialog;

import java.util.List;

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    EditText editDevice;
    @BindView(R.id.btn_right)
    TextView btnRight;

    /**
     * Friend list passed in by the caller under ClassNames.personInfoName; it is null when that
     * extra is absent.
     */
    private List<PersonInfo> personList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initData() {
        super.initData();
        personList=getIntent().getParcelableArrayListExtra(ClassNames.personInfoName);//接收数据
    }

    @Override
    protected void initView() {
        super.initView();
        btnRight.setText("查找");
        title.setText(R.string.add_friends);
        btnRight.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(v -> finish());
        // 键盘的搜索键或回车触发查找
        editDevice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                onClick();
            }
            // Returning true consumes every editor action, including those that do not start a
            // search.
            return true;
        });
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    /**
     * 从好友详情页返回成功结果时，把成功结果传回并关闭页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in onClick.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 查找设备好友
     */
    @OnClick(R.id.btn_right)
    public void onClick() {
        String imei = editDevice.getText().toString();
        if (TextUtils.isEmpty(imei)) {
            ToastUtils.showShort("设备号不能为空");
            return;
        }
        // 长度超过 15 位（IMEI 的长度）的设备号视为无效
        if (imei.matches("[\\d\\w\\W]{16,}")) {
            ToastUtils.showShort("请输入正确的设备号");
            return;
        }
        // The dialog is dismissed in doFinally, so it closes on success, on error and on disposal.
        LoadingDialog dialog = LoadingDialog.createAndShow(this);
        RetrofitClient.getService()
                .findPersonInfo("DEVICE:" + imei).toObservable()
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .doFinally((dialog::dismiss))
                .as(bindLifecycle())
                .subscribe((friend) -> {
                    // A person who is already a friend only gets a toast. Otherwise the found
                    // person and the typed number go to the detail page, and the input is cleared
                    // for the next search.
                    if (friend.isIsFriend()) {
                        ToastUtils.showShort("该设备已经是您的好友了");
                    } else {
                        Intent intent = new Intent(this, PersonDetailActivity.class);
                        intent.putExtra(ClassNames.personInfoName, friend);
                        intent.putExtra("IMEI", imei);
                        startActivityForResult(intent, 0);
                        editDevice.setText(null);
                    }
                }, (t) -> t.printStackTrace());
    }
}
