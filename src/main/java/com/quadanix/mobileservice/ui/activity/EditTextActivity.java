/*
 * Single-field input page driven by intent extras. initView reads the title, the right-button
 * label, the hint, the starting text, the maximum length and the input type, and applies them to
 * the views. When a right-button label is given, tapping the button returns the current text as
 * extra_result with RESULT_OK and closes the page. onSaveInstanceState saves the text and
 * selection, and onRestoreInstanceState puts them back.
 */
package com.quadanix.mobileservice.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

/**
 * 带输入框的页面
 *
 */
public class EditTextActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    EditText edit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_text;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setNavigationOnClickListener(v -> finish());
        Intent intent = getIntent();
        final String titleText = intent.getStringExtra("extra_title");
        final String right = intent.getStringExtra("extra_right");
        final String textHint = intent.getStringExtra("extra_hint");
        final String textContent = intent.getStringExtra("extra_text");
        // Without extra_max_length the limit is Integer.MAX_VALUE, so input length is effectively
        // unbounded.
        final int maxLength = intent.getIntExtra("extra_max_length", Integer.MAX_VALUE);
        final int inputType = intent.getIntExtra("extra_input_type", -1);
        title.setText(titleText);
        // With no label, no click listener is set here and no result is ever set, so the caller
        // receives RESULT_CANCELED.
        if (!TextUtils.isEmpty(right)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(right);
            btnRight.setOnClickListener(v -> {
                Intent i = new Intent();
                i.putExtra("extra_result", edit.getText().toString());
                setResult(Activity.RESULT_OK, i);
                finish();
            });
        }
        edit.setText(textContent);
        edit.setHint(textHint);
        // The filter is installed after the starting text is set, so a longer starting text is not
        // cut; only later edits are limited to maxLength.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edit.setSelection(edit.getText().length());
        // -1 表示未指定输入类型
        if (inputType != -1) {
            edit.setInputType(inputType);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final CharSequence text = savedInstanceState.getCharSequence("text");
        final int selectionStart = savedInstanceState.getInt("selectionStart");
        final int selectionEnd = savedInstanceState.getInt("selectionEnd");
        edit.setText(text);
        // The saved range is applied only if it fits the restored text; for example, start 2 and
        // end 5 on a 4-character text are skipped.
        if (selectionStart >= 0 && selectionEnd <= edit.length() && selectionStart <= selectionEnd) {
            edit.setSelection(selectionStart, selectionEnd);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("text", edit.getText());
        outState.putInt("selectionStart", edit.getSelectionStart());
        outState.putInt("selectionEnd", edit.getSelectionEnd());
    }
}
