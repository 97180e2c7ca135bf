/*
 * Text editor that returns its content to the caller. initView reads the starting text, a maximum
 * length (500 when absent) and an editable flag from the intent extras. A throttled tap on the
 * right title returns the text under EXTRA_RESULT with RESULT_OK and finishes. When the screen is
 * not editable, the field is disabled and unfocusable, the soft keyboard stays hidden and the
 * confirm action is removed. Text and selection are saved to the instance-state bundle and
 * restored from it.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class EditServiceContentActivity extends BaseActivity {

    @BindView(R.id.edit)
    EditText edit;

    @Override
    protected int getLayoutId() {
        return 2131492897;
    }

    @Override
    protected void initView() {
        super.initView();

        toolbar.setNavigationOnClickListener(view -> finish());
        titleView.setText(2131755569);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(2131755560);
        // throttleFirst lets through only the first tap in each 600 ms window, so a quick double
        // tap does not set the result twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(rightTitle).throttleFirst(600, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(aVoid -> {
                    String content = edit.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT, content);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });

        Intent intent = getIntent();
        int maxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, 500);
        boolean editable = intent.getBooleanExtra(EXTRA_EDITABLE, true);
        String currentContent = intent.getStringExtra(EXTRA_RESULT);

        // LengthFilter cuts input beyond maxLength. setText also passes through filters, so
        // starting text longer than the limit is truncated.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edit.setText(currentContent);
        // Puts the cursor after the last character; length counts the text after filtering.
        edit.setSelection(edit.length());

        if (!editable) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            edit.setEnabled(false);
            edit.setFocusable(false);
            edit.setFocusableInTouchMode(false);
            rightTitle.setVisibility(View.GONE);
        }

    }

    static final String EXTRA_RESULT = "extra_result";
    static final String EXTRA_MAX_LENGTH = "extra_max_length";
    static final String EXTRA_EDITABLE = "extra_editable";

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0. The selection is applied only when 0 <= start <= end <= length.
        // For example, start 2 and end 9 on a 5-character text is skipped, and the cursor stays
        // where setText left it.
        CharSequence text = savedInstanceState.getCharSequence("text");
        int selectionStart = savedInstanceState.getInt("selectionStart");
        int selectionEnd = savedInstanceState.getInt("selectionEnd");
        edit.setText(text);
        if (selectionStart >= 0
                && selectionEnd <= edit.length()
                && selectionStart <= selectionEnd) {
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
