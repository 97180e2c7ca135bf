/*
 * ButterKnife binding for EditTextActivity: the constructor finds title, btn_right, toolbar and
 * edit in the source view, checks their types and stores them in the activity, and unbind clears
 * those four fields.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class EditTextActivity_ViewBinding implements Unbinder {
  private EditTextActivity target;

  public EditTextActivity_ViewBinding(EditTextActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // edit must be an EditText in the layout, because the activity sets, reads and restores its
    // text and selection.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  public void unbind() {
    EditTextActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnRight = null;
    target.toolbar = null;
    target.edit = null;
  }
}
