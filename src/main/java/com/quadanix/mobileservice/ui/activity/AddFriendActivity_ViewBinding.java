/*
 * ButterKnife binding for AddFriendActivity: it finds title, toolbar, edit and btn_right, stores
 * them in the activity, and gives btn_right an AddFriendClickListener built from this binding and
 * the activity. unbind clears the fields and removes that listener.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Keeps the button view so unbind can still reach it after the activity's btnRight field has
   * been cleared.
   */
  private View rightButtonView;

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editDevice = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editDevice'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new AddFriendClickListener(this, target));
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.editDevice = null;
    target.btnRight = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
