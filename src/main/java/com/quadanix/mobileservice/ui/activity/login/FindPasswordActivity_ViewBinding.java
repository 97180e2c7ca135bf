/*
 * Connects FindPasswordActivity to its layout. It assigns the four EditText fields and attaches
 * click listeners to the get_code and submit views. unbind() clears the fields and detaches both
 * listeners.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    private View getCodeView;
    private View submitView;

    public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an EditText.
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.rePassword = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'rePassword'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.get_code, "method 'getCode'");
        getCodeView = view;
        // The listener keeps this binding and the activity, and a tap on get_code reaches getCode.
        view.setOnClickListener(new FindPasswordCodeListener(this, target));

        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitView = view;
        // Taps on the submit view reach submit().
        view.setOnClickListener(new FindPasswordSubmitListener(this, target));
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobile = null;
        target.code = null;
        target.password = null;
        target.rePassword = null;

        // Detaching the listeners drops the views' references to the activity through them.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
