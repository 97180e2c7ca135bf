/*
 * Binds PupillusActivity's name and image views. It also attaches debounced click listeners to the
 * all_retest and record views, which have no activity fields and call onClick with the clicked
 * view. unbind() nulls the two fields, detaches both listeners and throws on a second call.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class PupillusActivity_ViewBinding implements Unbinder {
  private PupillusActivity target;

  private View allRetestView;

  private View recordView;

  public PupillusActivity_ViewBinding(final PupillusActivity target, View source) {
    this.target = target;

    View view;
    // These two views are only displayed, so they are found and cast in one call with no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // The description mentions only the method because this view is used for clicks and is never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.all_retest, "method 'onClick'");
    allRetestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PupillusActivity target = this.target;
    // Clearing target right after this check makes unbind() single-use; a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivImage = null;

    // Listeners are detached through the stored views because the activity has no field for either
    // of them.
    allRetestView.setOnClickListener(null);
    allRetestView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
