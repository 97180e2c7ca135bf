/*
 * Binds NewServiceProviderActivity's views. The constructor looks up the four text labels and the
 * tracks row in source. It sends clicks on the type, name, phone and street rows to onViewClicked
 * through debouncing listeners. The four row views are kept so unbind can detach their listeners.
 * unbind nulls the activity's bound fields and throws if it is called a second time.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class NewServiceProviderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private NewServiceProviderActivity target;

  private View typeView;

  private View nameView;

  private View numView;

  private View streetView;

  public NewServiceProviderActivity_ViewBinding(final NewServiceProviderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    target.llTracks = Utils.findRequiredView(source, R.id.ll_tracks, "field 'llTracks'");
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    typeView = view;
    // Debouncing filters rapid repeat taps, so one quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_num, "method 'onViewClicked'");
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_street, "method 'onViewClicked'");
    streetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second call hits the null
    // check.
    NewServiceProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvStreet = null;
    target.llTracks = null;

    // Listeners are detached before the references are dropped, so the rows stop calling back into
    // the activity.
    typeView.setOnClickListener(null);
    typeView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    numView.setOnClickListener(null);
    numView = null;
    streetView.setOnClickListener(null);
    streetView = null;
  }
}
