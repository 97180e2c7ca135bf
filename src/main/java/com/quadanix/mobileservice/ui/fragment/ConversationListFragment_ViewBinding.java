/*
 * Butter Knife binding for ConversationListFragment: the constructor fills its title and toolbar
 * fields from the inflated layout. unbind() nulls them and throws if called again after the target
 * was cleared.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.webrtc.R;

public class ConversationListFragment_ViewBinding implements Unbinder {
  private ConversationListFragment target;

  public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131296948, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ConversationListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.title = null;
    target.toolbar = null;
  }
}
