/*
 * Registration screen: it checks a phone number, an SMS code, a password and an agreement
 * checkbox, requests SMS codes and creates the account through RetrofitClient's service. getCode
 * and regist each build an Rx chain. The chain passes through retry, error-display and thread
 * transformers, closes its LoadingDialog in doFinally, and is tied to the activity through
 * bindLifecycle. The SmsCodeCountDown on the code button is created when the request is subscribed
 * and started when a response arrives. dismissProgressDialog resets it before each new request and
 * again on destroy. A successful registration hands the returned Person to AccountManager.login
 * before the next screens open.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.AppPlatform;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.RetryTransformers;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.UserInfoActivity;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.LoadingDialog;
import com.quadanix.mobileservice.widget.SmsCodeCountDown;

import io.reactivex.functions.Consumer;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Countdown attached to the get-code button. getCode creates it for each request, and
     * dismissProgressDialog resets it and sets it back to null.
     */
    private SmsCodeCountDown progressDialog;

    @Override
    protected int getLayoutId() {
        return 2131492908;
    }

    @OnClick({R.id.protocol})
    public void onClick() {

    }

    /**
     * Resets the current countdown, if one exists, and drops the reference so the next request
     * builds a fresh one.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.reset();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets any countdown still attached to this screen's button once the activity is
        // destroyed.
        dismissProgressDialog();
    }

    /**
     * Requests a registration SMS code for the entered number. Only emptiness is checked here; the
     * 11-character rule applies only in regist.
     */
    @OnClick(R.id.getCode)
    public void getCode(TextView btn) {
        String str = mobile.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The earlier countdown is reset before doOnSubscribe creates a new one for this request.
        dismissProgressDialog();
        LoadingDialog loadingDialog = LoadingDialog.createAndShow(this);
        // The "register" purpose and the current user role go with the number. The failure text is
        // given to showErrorTransformer.
        RetrofitClient.getService().sendVerifyCode(UserRole.myUserRole().getValue(), str, "register").toObservable()
                .compose(RetryTransformers.retry())
                .compose(RetrofitKt.showErrorTransformer("获取验证码失败"))
                .compose(IoMainTransformers.newTransformer())
                .doOnNext((Consumer<okhttp3.ResponseBody>) aVoid -> {
                    // The countdown starts only once a response arrives. It uses the instance
                    // assigned in doOnSubscribe, which runs at subscription, before any item is
                    // emitted.
                    progressDialog.startCountDown();
                }).doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) disposable -> progressDialog = new SmsCodeCountDown(btn))
                .doFinally(loadingDialog::dismiss)
                .as(bindLifecycle())
                .subscribe(aVoid -> ToastUtils.showShort("验证码已发送"), Throwable::printStackTrace);
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast: mobile empty, mobile
     * not exactly 11 characters, code empty, password empty, password shorter than 8, agreement
     * unchecked. For example, a 10-character number fails at the second check even if every other
     * field is blank.
     */
    @OnClick(R.id.regist)

    public void regist() {
        if (TextUtils.isEmpty(mobile.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (mobile.getText().length() != 11) {
            ToastUtils.showShort("无效的手机号");
            return;
        }
        if (TextUtils.isEmpty(code.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password.getText())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // A 7-character password is rejected here; 8 or more passes.
        if (password.getText().length() < 8) {
            ToastUtils.showShort("密码长度不小于8");
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtils.showShort("你必须同意服务协议以及隐私条款");
            return;
        }
        String phone = mobile.getText().toString();
        String codeStr = code.getText().toString();
        String passedMD5 = password.getText().toString();
        // Because doFinally dismisses the loading dialog, it closes on success, on error and on
        // disposal.
        LoadingDialog loadingDialog = LoadingDialog.createAndShow(activity);
        // Arguments sent: role, phone, code, password text, a null fifth argument, the platform
        // name and the app version name. AccountManager.login sits ahead of IoMainTransformers in
        // the chain, so any thread switch that transformer adds downstream does not apply to it.
        RetrofitClient.getService().createClient(UserRole.myUserRole().getValue(), phone, codeStr, passedMD5, null, AppPlatform.android.name(), com.blankj.utilcode.util.AppUtils.getAppVersionName()).toObservable()
                .compose(RetryTransformers.retry())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .doOnNext((Consumer<Person>) AccountManager::login)
                .compose(IoMainTransformers.newTransformer())
                .doFinally(loadingDialog::dismiss)
                .as(bindLifecycle()).subscribe(aVoid -> {
                    // Runs only after AccountManager.login has received the new Person, because
                    // doOnNext comes before the subscriber. MainActivity is started before
                    // UserInfoActivity.
                    startActivityWithData(MainActivity.class);
                    startActivityWithData(UserInfoActivity.class);
                }, Throwable::printStackTrace);
    }
}
