/*
 * ButterKnife binding for BottomMenuDialog: the constructor finds list and bottom_button in the
 * given view, checks their types and assigns them to the dialog's fields, and unbind clears those
 * fields.
 */
package com.quadanix.mobileservice.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class BottomMenuDialog_ViewBinding implements Unbinder {
  private BottomMenuDialog target;

  public BottomMenuDialog_ViewBinding(BottomMenuDialog target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomMenuDialog target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.bottomButton = null;
  }
}
