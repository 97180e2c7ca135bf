/*
 * Reverts any edit that inserts an emoji in a ContainsEmojiEditText. beforeTextChanged keeps a
 * copy of the text as it was. onTextChanged tests only the newly inserted characters and, on a
 * match, writes the copy back and puts the cursor at the end. The edit text's filtering flag marks
 * this write-back, because setText runs the same callbacks again.
 */
package com.quadanix.mobileservice.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Puts the last text back when an edit brings in an emoji.
 */
class EmojiTextWatcher implements TextWatcher {
    final ContainsEmojiEditText editText;

    EmojiTextWatcher(ContainsEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // While the watcher's own setText runs, the copy is not overwritten, so lastText stays the
        // text from before the emoji.
        if (!editText.filtering) {
            editText.lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.filtering) {
            return;
        }
        // Records the inserted length: 2 for a pasted "ab", 0 for a pure deletion.
        editText.count = count;
        // Only the inserted part is checked.
        if (count > 0) {
            // start to start + count is exactly the new text. Typing one character at index 3
            // gives the range 3..4.
            CharSequence input = s.subSequence(start, start + count);
            if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                // The flag is held across setText so the nested callbacks return at once, then it
                // is cleared.
                editText.filtering = true;
                editText.setText(editText.lastText);
                // The restored text loses the old cursor position, so the cursor is placed at its
                // end.
                editText.setSelection(editText.getText().length());
                editText.filtering = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
