/*
 * Connects the SMS and call buttons of ServiceNotificationFragment to its onViewClicked. The
 * constructor looks up both views in the given root, failing if either is missing, and attaches
 * debouncing listeners that ignore rapid repeat taps. unbind detaches the listeners and drops
 * every reference.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class ServiceNotificationFragment_ViewBinding implements Unbinder {
    private ServiceNotificationFragment target;

    private View viewCall;

    private View viewSms;

    public ServiceNotificationFragment_ViewBinding(ServiceNotificationFragment target, View source) {
        this.target = target;

        View view;
        // The text only names the bound method in the error raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.btn_sms, "method 'onViewClicked'");
        viewSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClicked'");
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewSms.setOnClickListener(null);
        viewSms = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
    }
}
