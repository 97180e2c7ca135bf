/*
 * Binds PersonDetailActivity's views. Seven of them get a debounced click listener that calls
 * target.onClick(v), passing the view so the activity can switch on its id. The name view is bound
 * without a listener. unbind() clears the fields and detaches every listener it attached. It
 * throws if called twice.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

import io.rong.imkit.widget.AsyncImageView;

public class PersonDetailActivity_ViewBinding implements Unbinder {
  private PersonDetailActivity target;

  /**
   * Each clickable view is kept in its own field so unbind() can remove the listener even after
   * the activity fields are nulled.
   */
  private View btnLeftView;

  private View titleView;

  private View btnRightView;

  private View toolbarView;

  private View headView;

  private View sendMsgView;

  private View healthDataView;

  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", TextView.class);
    btnLeftView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast double
    // tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id resolves from the org.webrtc R class, as the activity's annotation also does, so
    // both sides refer to the same id.
    view = Utils.findRequiredView(source, org.webrtc.R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, org.webrtc.R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", AsyncImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onClick'");
    target.sendMsg = Utils.castView(view, R.id.send_msg, "field 'sendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_data, "field 'healthData' and method 'onClick'");
    target.healthData = Utils.castView(view, R.id.health_data, "field 'healthData'", TextView.class);
    healthDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name view has no click handling, so it is looked up and cast in one step with no stored
    // view.
    target.name = Utils.findRequiredViewAsType(source, io.rong.mykit.R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind() hits the check above and throws instead of
    // touching nulled fields.
    this.target = null;

    target.btnLeft = null;
    target.title = null;
    target.btnRight = null;
    target.toolbar = null;
    target.head = null;
    target.sendMsg = null;
    target.healthData = null;
    target.name = null;

    // Listeners are removed because each anonymous listener holds the activity; clearing them lets
    // the views stop referencing it.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    headView.setOnClickListener(null);
    headView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    healthDataView.setOnClickListener(null);
    healthDataView = null;
  }
}
