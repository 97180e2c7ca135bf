/*
 * Binds ServiceNotificationActivity's fragment container field from source. unbind clears that
 * field and drops the target, and throws if it runs a second time.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class ServiceNotificationActivity_ViewBinding implements Unbinder {
  private ServiceNotificationActivity target;

  public ServiceNotificationActivity_ViewBinding(ServiceNotificationActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ServiceNotificationActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
