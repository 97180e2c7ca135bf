/*
 * Binds SearchFriendActivity's search field and attaches a debounced click listener to the back
 * view, which has no field. A click calls the no-argument onClick, which finishes the activity.
 * unbind() nulls the field, detaches the listener and throws if run twice.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View backView;

  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes later calls fail the check above rather than null fields twice.
    this.target = null;

    target.etSeach = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
