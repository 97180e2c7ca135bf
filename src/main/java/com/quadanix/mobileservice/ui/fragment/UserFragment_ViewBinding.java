/*
 * Butter Knife binding for UserFragment. The constructor looks up each required view in the
 * inflated layout and stores it in the fragment's fields. On the eight clickable views it also
 * sets a debounced listener that forwards to UserFragment.onClick. unbind reverses both steps, so
 * the fragment's view fields are valid only between construction and unbind. ButterKnife.bind
 * creates the binding and returns it as the Unbinder. Adding a bound view means adding its lookup
 * here and its clearing in unbind.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private UserFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields so that unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View headView;

  private View tvScheduleView;

  private View tvAboutView;

  private View sexLayoutView;

  private View nameLayoutView;

  private View passwordLayoutView;

  private View exitView;

  private View streetLayoutView;

  /**
   * source is the root view to search. Every lookup is required, so a layout that lacks any of
   * these ids makes construction fail instead of leaving a field null.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the failure message, where it names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    // castView checks that the view is a LinearLayout and fails with the same kind of message if
    // it is not.
    target.head = Utils.castView(view, R.id.head, "field 'head'", LinearLayout.class);
    headView = view;
    // Each listener holds this binding and the fragment, and the view it is set on is the one
    // onClick receives.
    view.setOnClickListener(new UserFragmentHeadClickListener(this, target));
    target.name = Utils.findRequiredViewAsType(source, io.rong.mykit.R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    // llstreet is stored as a plain View, so no cast is made and a view of any type with this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.ll_street, "field 'llstreet' and method 'onClick'");
    target.llstreet = view;
    streetLayoutView = view;
    view.setOnClickListener(new UserFragmentStreetClickListener(this, target));
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, org.webrtc.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = Utils.castView(view, R.id.ll_sex, "field 'sexLayout'", LinearLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new UserFragmentSexClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'nameLayout' and method 'onClick'");
    target.nameLayout = Utils.castView(view, R.id.ll_name, "field 'nameLayout'", LinearLayout.class);
    nameLayoutView = view;
    view.setOnClickListener(new UserFragmentNameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'passwordLayout' and method 'onClick'");
    target.passwordLayout = Utils.castView(view, R.id.ll_password, "field 'passwordLayout'", LinearLayout.class);
    passwordLayoutView = view;
    view.setOnClickListener(new UserFragmentPasswordClickListener(this, target));
    target.birthLayout = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'birthLayout'", LinearLayout.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'birth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", Button.class);
    exitView = view;
    view.setOnClickListener(new UserFragmentExitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new UserFragmentAboutClickListener(this, target));
    target.image = Utils.findRequiredViewAsType(source, org.webrtc.R.id.image, "field 'image'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule' and method 'onClick'");
    target.tvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    tvScheduleView = view;
    view.setOnClickListener(new UserFragmentScheduleClickListener(this, target));
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.sex = null;
    target.password = null;
    target.toolbar = null;
    target.tvStreet = null;
    target.llstreet = null;
    target.btnRight = null;
    target.title = null;
    target.sexLayout = null;
    target.nameLayout = null;
    target.passwordLayout = null;
    target.birthLayout = null;
    target.birth = null;
    target.exit = null;
    target.tvAbout = null;
    target.image = null;
    target.tvSchedule = null;

    // Removing the listeners stops the views from reaching this binding and the fragment through
    // the listener objects after unbind.
    headView.setOnClickListener(null);
    headView = null;
    streetLayoutView.setOnClickListener(null);
    streetLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvScheduleView.setOnClickListener(null);
    tvScheduleView = null;
  }
}
