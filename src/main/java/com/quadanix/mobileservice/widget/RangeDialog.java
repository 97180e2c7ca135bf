/*
 * A dialog with min and max inputs and the layouts around them; RangeDialog_ViewBinding fills
 * these fields and sends the cancel and sure buttons to onClick.
 */
package com.quadanix.mobileservice.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quadanix.mobileservice.R;

import butterknife.BindView;
import butterknife.OnClick;

public class RangeDialog extends Dialog {
    @BindView(R.id.max_layout)
    View maxLayout;
    @BindView(R.id.min_layout)
    View minLayout;

    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.et_min)
    EditText etMin;

    @OnClick({R.id.cancel ,R.id.sure})
    public void onClick(View v) {
        throw null;
    }

    protected RangeDialog() {
        super(null);
    }
}
