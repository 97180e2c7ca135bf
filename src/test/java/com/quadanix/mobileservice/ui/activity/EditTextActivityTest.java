/*
 * Checks the single-field editor screen, which is configured entirely by intent extras and hands
 * the edited text back as an activity result. One test sets every extra and follows the edit
 * through to confirm, and the other opens the screen with no extras at all. The result extra is
 * read back from the activity shadow, not from a caller.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.mobileservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {

    /**
     * Builds straight from the given intent with setup(), so the extras are already read when the
     * views are checked.
     */
    private static EditTextActivity open(Intent intent) {
        return Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
    }

    @Test
    public void editsOneLineAndReturnsIt() {
        // The input type is set to phone to prove the extra is applied and not replaced by a
        // default text type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra("extra_title", "姓名").putExtra("extra_right", "确定").putExtra("extra_hint", "请输入姓名")
                .putExtra("extra_text", "张三").putExtra("extra_input_type", InputType.TYPE_CLASS_PHONE);
        EditTextActivity editor = open(intent);
        EditText edit = editor.findViewById(R.id.edit);
        assertEquals("姓名", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        assertEquals("张三", edit.getText().toString());
        // The cursor sits at the end of the preset text: "张三" is two characters, so the selection
        // start is 2.
        assertEquals(2, edit.getSelectionStart());
        assertEquals("请输入姓名", edit.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, edit.getInputType());

        edit.setText("李四");
        // Tapping the right button is what confirms; the result holds the current box text under
        // extra_result.
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("李四", shadowOf(editor).getResultIntent().getStringExtra("extra_result"));
    }

    @Test
    public void withoutARightTextThereIsNoConfirm() {
        EditTextActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class));
        // With no extra_right the confirm button is hidden, and since it was never tapped no
        // result intent is set.
        assertEquals(View.GONE, editor.findViewById(R.id.btn_right).getVisibility());
        assertNull(shadowOf(editor).getResultIntent());
    }
}
