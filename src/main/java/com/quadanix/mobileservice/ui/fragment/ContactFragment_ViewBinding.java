/*
 * Butter Knife view binding for ContactFragment: the constructor finds each required view in the
 * inflated layout, casts it and writes it into the fragment's fields, then attaches a
 * ContactClickListener to the search layout. unbind() reverses this by nulling the fields and
 * removing the click listener. A second unbind() throws, because target is cleared on the first
 * call.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.webrtc.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;
  /**
   * Kept apart from the fragment's field so unbind can still remove the click listener after
   * searchLayout is set to null.
   */
  private View searchLayoutView;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, 2131296345, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131296948, "field 'toolbar'", Toolbar.class);
    target.etSeach = Utils.findRequiredViewAsType(source, 2131296434, "field 'etSeach'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into a field and given
    // the click listener.
    View view = Utils.findRequiredView(source, 2131296853, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, 2131296853, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new ContactClickListener(this, target));
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.etSeach = null;
    target.searchLayout = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
