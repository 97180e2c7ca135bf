/*
 * Connects ServiceFragment's view fields to views found in the inflated layout and sends clicks on
 * the right button to onViewClicked. The constructor fills every field, and unbind clears them all
 * again. unbind can run only once per binding.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.webrtc.R;

public class ServiceFragment_ViewBinding implements Unbinder {

  private ServiceFragment target;

  private View btnRightView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // that lacks any of these views fails here rather than later.
    target.btnLeft = Utils.findRequiredViewAsType(source, 2131296343, "field 'btnLeft'",
        TextView.class);
    target.title = Utils
        .findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view = Utils
        .findRequiredView(source, 2131296345, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, 2131296345, "field 'btnRight'",
        TextView.class);
    // The view is kept here so that unbind can detach its listener after the target's fields are
    // nulled.
    this.btnRightView = view;
    view.setOnClickListener(new ServiceFragmentClickListener(this, target));
    target.toolbar = Utils
        .findRequiredViewAsType(source, 2131296948, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils
        .findRequiredViewAsType(source, 2131296924, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils
        .findRequiredViewAsType(source, io.rong.mykit.R.id.viewpager, "field 'viewpager'",
            ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A null target marks the binding as cleared, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnLeft = null;
    target.title = null;
    target.btnRight = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Removing the listener stops the button view from keeping the fragment reachable after
    // unbinding.
    btnRightView.setOnClickListener(null);
    this.btnRightView = null;
  }
}
