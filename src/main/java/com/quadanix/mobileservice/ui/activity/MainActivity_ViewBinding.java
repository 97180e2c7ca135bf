/*
 * Binds MainActivity's nsv field to the required view with that id, cast to NavigationScrollView.
 * unbind() nulls it and throws if called a second time.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.widget.NavigationScrollView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NavigationScrollView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv = null;
  }
}
