/*
 * A modal progress dialog, sized to its content and centered, built from a fixed layout and theme.
 * Both constructors are private, so callers go through create or createAndShow. Both factories
 * take the path with no message, which leaves the layout's own text in place. Touches outside the
 * dialog do not cancel it.
 */
package com.quadanix.mobileservice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadanix.mobileservice.R;

/**
 * Description:封装的全局Dialog
 */

public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;

    /**
     * 私有默认没有显示文字的loading
     */
    private LoadingDialog(Context context) {
        this(context, null);
    }

    private LoadingDialog(Context context, String msg) {
        // The second argument is the theme resource id handed to Dialog.
        super(context, 2131821068);
        init(context, msg);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param msg     显示的消息
     */
    private void init(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(2131492934, null);
        progressBar=view.findViewById(R.id.progress_bar);
        if (msg!=null){
            ((TextView)view.findViewById(R.id.tv_message)).setText(msg);
        }
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // Width, height and gravity are applied after setContentView, so the window wraps the
        // inflated view and sits in the center of the screen.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(false);

    }

    /**
     * 创建dialog
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * 创建并显示
     */
    public static LoadingDialog createAndShow(Context context) {
        // show() runs before returning, so the caller gets a dialog that is already visible and
        // must dismiss it later.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        return dialog;
    }

}
