/*
 * Builds a small centered dialog with a progress bar and an optional message, sized to its content
 * and not closed by tapping outside it. Callers get one through the static factory because the
 * constructor is private.
 */
package com.quadanix.tracks.location.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadanix.tracks.R;

public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;

    public static LoadingDialog createLoadingDialog(Context context, String msg) {
        return new LoadingDialog(context, msg);
    }

    private LoadingDialog(Context context, String msg) {
        super(context, R.style.location_track_dialog_loading);
        View view = View.inflate(context, R.layout.location_track_dialog_loading, null);
        this.progressBar = view.findViewById(R.id.animProgress);
        // A null message leaves the layout's own text in the message view unchanged.
        if (msg != null) {
            ((TextView) view.findViewById(R.id.msg)).setText(msg);
        }
        // WRAP_CONTENT makes the dialog only as large as its content.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window attributes are edited in place and then applied through
        // onWindowAttributesChanged, so the content-sized width and height and the centering reach
        // the window itself and not only the content view.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Gravity.CENTER puts the dialog in the middle of the screen.
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        // A tap outside the dialog leaves it open; cancelling with the back key is not changed
        // here.
        setCanceledOnTouchOutside(false);
    }
}
