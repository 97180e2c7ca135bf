/*
 * Screen for resetting a password or, when launched with true as its first data extra, changing it
 * for the signed-in user. getCode checks the phone number, requests a "reset" SMS code and runs a
 * countdown on the tapped button. submit validates the form and calls resetPassword. In
 * change-password mode the mobile field is filled from Person.me() and disabled, and success logs
 * the user out instead of just closing the screen.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.RetryTransformers;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.LoadingDialog;
import com.quadanix.mobileservice.widget.SmsCodeCountDown;

import io.reactivex.functions.Consumer;

public class FindPasswordActivity extends BaseActivity {
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.re_password)
    EditText rePassword;

    /**
     * Countdown on the get-code button. It is created when the request subscribes, started once
     * the code is sent, and reset and dropped by dismissLoading.
     */
    private SmsCodeCountDown loadingDialog;

    /**
     * A null value is turned into false in initView.
     */
    private Boolean isChangePassword;


    /**
     * Called before each new request and in onDestroy, so at most one countdown is held.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.reset();
            loadingDialog = null;
        }
    }

    @OnClick(R.id.get_code)
    public void getCode(TextView tv) {
        if (TextUtils.isEmpty(mobile.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Only the length is checked. For example, a 10-character "1380013800" is rejected.
        if (mobile.getText().length() != 11) {
            ToastUtils.showShort("无效的手机号");
            return;
        }

        dismissLoading();
        String mobile_str = mobile.getText().toString();

        LoadingDialog dialog = LoadingDialog.createAndShow(this);
        // The chain retries, shows a failure toast, switches threads and dismisses the loading
        // dialog in doFinally on success, error or disposal. doOnSubscribe creates the countdown
        // before any response, so doOnNext can start it.
        RetrofitClient.getService().sendVerifyCode(UserRole.myUserRole().getValue(), mobile_str, "reset").toObservable()
                .compose(RetryTransformers.retry())
                .compose(RetrofitKt.showErrorTransformer("获取验证码失败"))
                .compose(IoMainTransformers.newTransformer())
                .doOnNext((Consumer<okhttp3.ResponseBody>) response -> loadingDialog.startCountDown())
                .doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) disposable -> {
                    loadingDialog = new SmsCodeCountDown(tv);
                })
                .doFinally(dialog::dismiss)
                .as(bindLifecycle())
                .subscribe(response -> ToastUtils.showShort("验证码已发送"), Throwable::printStackTrace);
    }


    @Override
    protected int getLayoutId() {
        return 2131492899;
    }

    @Override
    protected void initView() {
        // 是否是修改密码逻辑
        isChangePassword = getIntentData(Boolean.class);
        if (isChangePassword == null) {
            isChangePassword = false;
        }

        // 手机号判断
        if (isChangePassword) {
            titleView.setText("修改密码");
            Person person=Person.me();
            mobile.setText(person.getMobile());
            // A disabled mobile field marks change-password mode, and submit checks it after
            // success.
            mobile.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is also reset here, so no countdown keeps running once the screen is
        // destroyed.
        super.onDestroy();
        dismissLoading();
    }

    @OnClick(R.id.submit)
    public void submit() {
        String mobile_str = mobile.getText().toString();
        String code_str = code.getText().toString();
        String password_str = password.getText().toString();
        String re_password_str = rePassword.getText().toString();


        // Checks run in order and the first failure shows a toast and stops. For example, an empty
        // code is reported before a short password.
        if (TextUtils.isEmpty(mobile_str)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (mobile_str.length() != 11) {
            ToastUtils.showShort("无效的手机号");
            return;
        }
        if (TextUtils.isEmpty(code_str)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password_str)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(re_password_str)) {
            ToastUtils.showShort("请输入确认密码");
            return;
        }
        // "abc12345" (8 characters) passes, while "abc1234" is rejected.
        if (password_str.length() < 8) {
            ToastUtils.showShort("长度至少8位");
            return;
        }
        if (!password_str.equals(re_password_str)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        LoadingDialog dialog = LoadingDialog.createAndShow(this);
        RetrofitClient.getService().resetPassword(UserRole.myUserRole().getValue(),
                mobile_str, code_str, password_str).toObservable()
                .compose(RetryTransformers.retry())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .doFinally(dialog::dismiss)
                .as(bindLifecycle())
                .subscribe((response) -> {
                    ToastUtils.showShort("重置成功");

                    // In reset mode the screen just closes. In change-password mode the user is
                    // logged out and redirected.
                    if (mobile.isEnabled()) {
                        finish();
                    } else {
                        AccountManager.logoutAndRedirect();
                    }
                }, Throwable::printStackTrace);
    }

}
