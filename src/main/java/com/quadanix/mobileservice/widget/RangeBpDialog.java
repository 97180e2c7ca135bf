/*
 * A dialog holding two min and max input pairs, a and b; RangeBpDialog_ViewBinding fills these
 * fields and sends cancel and sure clicks to onClick.
 */
package com.quadanix.mobileservice.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quadanix.mobileservice.R;

import butterknife.BindView;
import butterknife.OnClick;

public class RangeBpDialog extends Dialog {

    @BindView(R.id.et_mina)
    EditText etMina;
    @BindView(R.id.et_maxa)
    EditText etMaxa;

    @BindView(R.id.et_minb)
    EditText etMinb;

    @BindView(R.id.et_maxb)
    EditText etMaxb;

    @OnClick({R.id.cancel,R.id.sure})
    public void onClick(View v) {
        throw null;
    }

    protected RangeBpDialog() {
        super(null);
    }
}
