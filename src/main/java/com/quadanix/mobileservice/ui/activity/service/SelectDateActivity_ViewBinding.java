/*
 * Binds SelectDateActivity's two time labels and two row layouts, and sends clicks on both rows to
 * onViewClicked through debouncing listeners. Each row view is looked up once, then used both as
 * the layout field and as the click target. unbind nulls the four fields, detaches both listeners,
 * and throws if it has already run.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a second unbind throws.
     */
    private SelectDateActivity target;

    private View startTimeLayoutView;

    private View endTimeLayoutView;

    public SelectDateActivity_ViewBinding(final SelectDateActivity target,
                                          View source) {
        this.target = target;

        View view;
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onViewClicked'");
        // castView checks the type of the view already found instead of searching again; a row
        // that is not a LinearLayout fails here with the quoted field name.
        target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
        startTimeLayoutView = view;
        // Debouncing filters rapid repeat taps, so one quick double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onViewClicked'");
        target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
        endTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startTime = null;
        target.startTimeLayout = null;
        target.endTime = null;
        target.endTimeLayout = null;

        // Listeners are removed before the references are dropped, so the rows stop calling the
        // activity.
        startTimeLayoutView.setOnClickListener(null);
        startTimeLayoutView = null;
        endTimeLayoutView.setOnClickListener(null);
        endTimeLayoutView = null;
    }
}
