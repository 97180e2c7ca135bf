/*
 * Connects LoginActivity to its layout. It assigns the username, password and login fields and
 * attaches click listeners that call login(), findPassword() and register(). unbind() clears the
 * fields and removes the three listeners.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginView;
    private View findPasswordView;
    private View registerView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Lookups throw if a view is missing or has the wrong type.
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);

        View view;
        // One view serves both as the login field and as the login click target.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
        // castView checks that the found view is a Button.
        target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
        loginView = view;
        view.setOnClickListener(new LoginClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.find_password, "method 'findPassword'");
        findPasswordView = view;
        // Taps on find_password open the reset screen through findPassword().
        view.setOnClickListener(new FindPasswordClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.register, "method 'register'");
        registerView = view;
        // Taps on register reach register().
        view.setOnClickListener(new RegisterClickListener(this, target));
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.password = null;
        target.login = null;

        // Removing the listeners stops the views holding the activity through them.
        loginView.setOnClickListener(null);
        loginView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
