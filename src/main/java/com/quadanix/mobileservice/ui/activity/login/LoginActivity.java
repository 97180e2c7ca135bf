/*
 * Sign-in screen with no toolbar and translucent system bars. The username is prefilled from saved
 * login history, or from Person.me() when present. login checks the input, calls clientAuth with
 * the role, "android" platform and app version, passes the returned Person to
 * AccountManager.login, then opens MainActivity and closes itself. Other buttons open the
 * password-reset and registration screens.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.AppPlatform;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.LoginHistory;
import com.quadanix.mobileservice.common.RetryTransformers;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;

    @OnClick(R.id.find_password)
    public void findPassword() {
        // No data is passed, so FindPasswordActivity opens in reset mode.
        startActivityWithData(FindPasswordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return 2131492901;
    }

    @Override
    protected void initData() {
        // initData runs after initView, so a non-null Person.me() replaces the saved account shown
        // there.
        Person account = Person.me();
        if (account != null) {
            username.setText(account.getMobile());
            // Moves the cursor to the end of the prefilled text.
            username.setSelection(username.length());
        }
    }


    @Override
    protected void initView() {
        super.initView();

        // 初始化已输入的账号
        String savedAccount = LoginHistory.getInstance().getSavedAccount();
        // The selection call moves the cursor past the restored text.
        username.setText(savedAccount);
        username.setSelection(username.length());
    }

    @Override
    public boolean showToolbar() {
        // Without a toolbar, titleView and rightTitle stay null in this screen.
        return false;
    }

    @OnClick(R.id.login)
    public void login() {
        // Empty fields are checked before the 11-character length. For example, an empty password
        // is reported even when the phone number is too short.
        if (TextUtils.isEmpty(username.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password.getText())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (username.getText().length() != 11) {
            ToastUtils.showShort("无效的手机号");
            return;
        }

        String username_str = username.getText().toString();
        String password_str = password.getText().toString();

        // The third argument is sent as null. Role, platform name and app version identify the
        // client.
        RetrofitClient.getService().clientAuth(username_str, password_str, null,
                UserRole.myUserRole().getValue(), AppPlatform.android.name(),
                com.blankj.utilcode.util.AppUtils.getAppVersionName())
                .toObservable().compose(RetryTransformers.retry())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .doOnNext((Consumer<Person>) AccountManager::login)
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(this))
                .as(bindLifecycle())
                .subscribe((person) -> {
                            LoginActivity.this.startActivityWithData(MainActivity.class);
                            // Finishing removes the login screen, so pressing back in MainActivity
                            // does not return here.
                            finish();
                        }
                        , Throwable::printStackTrace);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set after the base setup has run. Translucent status and navigation
        // bars need KitKat, and the transparent bar colours need Lollipop.
        super.onCreate(savedInstanceState);
        // 透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.register)
    public void register() {
        startActivityWithData(RegistActivity.class);
    }
}
