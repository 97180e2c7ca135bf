/*
 * Binds HistoryServiceActivity's fragmentContainer from source and throws if the id is absent.
 * unbind sets the field to null and marks the binding cleared, so calling unbind again throws
 * IllegalStateException.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class HistoryServiceActivity_ViewBinding implements Unbinder {
  private HistoryServiceActivity target;

  public HistoryServiceActivity_ViewBinding(HistoryServiceActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HistoryServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
