/*
 * Binds RegistActivity's views. The constructor looks up the mobile, code, password and checkbox
 * fields in source. It then attaches debounced listeners to the protocol, get-code and register
 * views, and keeps those three views so unbind can detach them. Each required lookup throws if its
 * id is missing, naming the field or method in the message. unbind clears every field and
 * listener; a second call throws IllegalStateException because target is already null.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View protocolView;

  private View getCodeView;

  private View registView;

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onClick'");
    protocolView = view;
    // Each listener holds this binding and the target. A click runs the activity method named in
    // that view's lookup description.
    view.setOnClickListener(new RegistProtocolClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.getCode, "method 'getCode'");
    getCodeView = view;
    view.setOnClickListener(new RegistGetCodeListener(this, target));
    view = Utils.findRequiredView(source, R.id.regist, "method 'regist'");
    registView = view;
    view.setOnClickListener(new RegistSubmitListener(this, target));
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.code = null;
    target.password = null;
    target.checkbox = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registView.setOnClickListener(null);
    registView = null;
  }
}
