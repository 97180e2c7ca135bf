/*
 * Connects an SOSActivity to its layout: the constructor looks up each required view, stores it in
 * the activity's fields, and attaches click or check listeners that call back into the activity.
 * The four views that carry listeners are also kept here so unbind can detach them. unbind clears
 * the fields and listeners once; a second call throws.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadanix.mobileservice.sos.accept.view.WaveformView;

import io.rong.mykit.R;

public class SOSActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is what makes a second unbind fail.
   */
  private SOSActivity target;

  private View viewAccept;

  private View viewHangUp;

  private View viewHF;

  private View viewStopSOS;

  public SOSActivity_ViewBinding(final SOSActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the described field, when the id is absent, so a
    // layout missing any of these views makes construction fail.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.cover, "field 'head'", ImageView.class);
    // These two ids come from io.rong.imkit.R, while the rest come from io.rong.mykit.R.
    target.startTime = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.start, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.end, "field 'endTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.adress_tx, "field 'address'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.he_button, "field 'btnStopSOS' and method 'stopSOS'");
    target.btnStopSOS = view;
    viewStopSOS = view;
    view.setOnClickListener(new StopSosClickListener(this, target));
    target.voiceWave = Utils.findRequiredViewAsType(source, R.id.voiceWave, "field 'voiceWave'", WaveformView.class);
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'joinSos'");
    target.btnAccept = view;
    viewAccept = view;
    view.setOnClickListener(new JoinSosClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.hang_button, "field 'btnHangUp' and method 'closeRecord'");
    target.btnHangUp = view;
    viewHangUp = view;
    view.setOnClickListener(new CloseRecordClickListener(this, target));
    // Found once as a plain View, kept for unbind, and cast separately to SwitchCompat for the
    // activity field.
    view = Utils.findRequiredView(source, R.id.btnHandsFree, "field 'isHF' and method 'setHF'");
    target.isHF = Utils.castView(view, R.id.btnHandsFree, "field 'isHF'", SwitchCompat.class);
    viewHF = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new HandsFreeCheckListener(this, target));
  }

  @Override
  public void unbind() {
    SOSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.head = null;
    target.startTime = null;
    target.endTime = null;
    target.address = null;
    target.mapView = null;
    target.btnStopSOS = null;
    target.voiceWave = null;
    target.btnAccept = null;
    target.btnHangUp = null;
    target.isHF = null;

    // The listeners hold both this binding and the activity, so removing them stops the views from
    // keeping the activity reachable through them.
    viewStopSOS.setOnClickListener(null);
    viewStopSOS = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    ((CompoundButton) viewHF).setOnCheckedChangeListener(null);
    viewHF = null;
  }
}
