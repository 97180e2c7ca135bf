/*
 * Binds a RangeBpDialog in ButterKnife style. The constructor looks up the four inputs and two
 * buttons in the source view, assigns the inputs to the dialog's fields and puts a debounced
 * listener on each button. unbind undoes this exactly once.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;
import android.widget.EditText;

import com.quadanix.mobileservice.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RangeBpDialog_ViewBinding implements Unbinder {
    private RangeBpDialog target;
    private View cancelView;
    private View sureView;

    public RangeBpDialog_ViewBinding(final RangeBpDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails with an exception that names the quoted field or method
        // when the id is missing from source.
        target.etMaxa = Utils.findRequiredViewAsType(source, R.id.et_maxa, "field 'etMaxa'", EditText.class);
        target.etMina = Utils.findRequiredViewAsType(source, R.id.et_mina, "field 'etMina'", EditText.class);
        target.etMaxb = Utils.findRequiredViewAsType(source, R.id.et_maxb, "field 'etMaxb'", EditText.class);
        target.etMinb = Utils.findRequiredViewAsType(source, R.id.et_minb, "field 'etMinb'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        // Both button views are kept so unbind can detach their listeners.
        cancelView = view;
        view.setOnClickListener(new RangeBpCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
        sureView = view;
        view.setOnClickListener(new RangeBpSureClickListener(this, target));
    }

    @Override
    public void unbind() {
        RangeBpDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind fails the null check above and throws.
        this.target = null;

        target.etMaxa = null;
        target.etMina = null;
        target.etMaxb = null;
        target.etMinb = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
