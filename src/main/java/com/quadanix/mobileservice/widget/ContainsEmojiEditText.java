/*
 * An edit text that attaches an EmojiTextWatcher to itself from every constructor, plus static
 * helpers that test a string for characters in emoji ranges. containsEmoji is the entry point that
 * rejects null, and it hands the work to matchesEmoji.
 */
package com.quadanix.mobileservice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * 包含Emoji的输入框
 */

public class ContainsEmojiEditText extends AppCompatEditText {
    String lastText;
    int count;
    boolean filtering;
    Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWatcher();
    }

    private void initWatcher() {
        addTextChangedListener(new EmojiTextWatcher(this));
    }

    public static boolean containsEmoji(String source) {
        // 传入 null 时抛出空指针
        source.length();
        return matchesEmoji(source);
    }


    public static boolean matchesEmoji(String emoji) {
        // Matches a surrogate pair led by U+D83C or U+D83D, any character from U+2600 to U+27FF,
        // or U+2B50.
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|\u2b50";
        int flag = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        Pattern pattern = Pattern.compile(reg, flag);
        // find() succeeds on a match anywhere, so one such character in a longer string returns
        // true; an empty string returns false.
        return pattern.matcher(emoji).find();
    }

}
