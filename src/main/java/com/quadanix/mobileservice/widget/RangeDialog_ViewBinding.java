/*
 * Binds a RangeDialog in ButterKnife style. The constructor finds the two inputs, their two
 * layouts and the cancel and sure buttons in the source view, stores them on the dialog and
 * installs a debounced listener on each button. unbind reverses this and may run only once.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;
import android.widget.EditText;

import com.quadanix.mobileservice.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RangeDialog_ViewBinding implements Unbinder {
    private RangeDialog target;
    private View cancelView;
    private View sureView;

    public RangeDialog_ViewBinding(final RangeDialog target, View source) {
        this.target = target;

        View view;
        // An id missing from source makes the required lookup throw an exception whose message
        // names the quoted field or method.
        target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", EditText.class);
        target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", EditText.class);
        target.maxLayout = Utils.findRequiredView(source, R.id.max_layout, "field 'maxLayout'");
        target.minLayout = Utils.findRequiredView(source, R.id.min_layout, "field 'minLayout'");
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        // Both button views are kept so unbind can remove their listeners later.
        cancelView = view;
        view.setOnClickListener(new RangeCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
        sureView = view;
        view.setOnClickListener(new RangeSureClickListener(this, target));
    }

    @Override
    public void unbind() {
        RangeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the cleanup makes any repeat call throw at the check above.
        this.target = null;

        target.etMax = null;
        target.etMin = null;
        target.maxLayout = null;
        target.minLayout = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
