package com.quadanix.mobileservice.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class CommaStripWatcher implements TextWatcher {
    final VoiceMessageAdapter.ViewHolder holder;

    CommaStripWatcher(VoiceMessageAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When the text ends with an ASCII or full-width comma, the last character is dropped and
        // the rest written to the holder's voiceToText view.
        if (null != editable && (StringsKt.endsWith(editable, ",", false) || StringsKt.endsWith(editable, "，", false))) {
            // A single character is left as it is.
            if (editable.length() > 1) {
                CharSequence originText = editable.subSequence(0, editable.length() - 1);
                holder.getVoiceToText().setText(originText);
            }
        }
    }
}
