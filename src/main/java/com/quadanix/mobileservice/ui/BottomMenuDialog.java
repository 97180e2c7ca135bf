/*
 * Bottom sheet that lists menu entries above one bottom button. Callers must call setBottomButton
 * and setItems before the dialog is first shown, because the stored values are copied into the
 * views only once. That copy happens in onCreate, after the window is pinned to the bottom at full
 * width, dialog_share is inflated and ButterKnife binds the views.
 */
package com.quadanix.mobileservice.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadanix.mobileservice.R;

public class BottomMenuDialog extends BottomSheetDialog {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.bottom_button)
    TextView bottomButton;

    /**
     * When adapter is non-null it is used instead of the items array, and the listener given to
     * setItems is not attached to the list.
     */
    ListAdapter adapter;
    private String[] items;

    private String buttonText;
    private View.OnClickListener buttonClickListener;
    private DialogInterface.OnClickListener itemClickListener;

    public BottomMenuDialog(Context context) {
        this(context, 0);
    }

    public BottomMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setupViews() {
        // A null or empty text falls back to the default label "取消".
        bottomButton.setText(TextUtils.isEmpty(buttonText) ? "取消" : buttonText);
        bottomButton.setOnClickListener(buttonClickListener);
        if (adapter != null) {
            list.setAdapter(adapter);
        } else {
            // A null item array becomes an empty one, so the ArrayAdapter gets a list with no
            // rows.
            if (items == null) {
                items = new String[0];
            }
            list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dialog_list_item, R.id.text1, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (itemClickListener != null) {
                    // The dialog itself is passed as the DialogInterface and the row index as
                    // which; tapping the third row, for example, gives position 2.
                    itemClickListener.onClick(this, position);
                }
            });
        }
    }

    /**
     * 设置底部按钮的文字和点击事件
     */
    public void setBottomButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonClickListener = listener;
    }

    /**
     * 设置 list 列表中的内容
     */
    public void setItems(String[] items, DialogInterface.OnClickListener onClickListener) {
        this.items = items;
        this.itemClickListener = onClickListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        setupViews();
    }
}
