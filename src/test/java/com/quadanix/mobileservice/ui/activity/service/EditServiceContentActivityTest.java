/*
 * Checks the service content editor in both of its modes. It opens with text from the
 * "extra_result" extra and an "extra_editable" flag. When editable, the text is cut to 500
 * characters, can't grow past that, and is returned as the result on save. When not editable, the
 * text is shown disabled and the save button is hidden.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quadanix.mobileservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditServiceContentActivityTest {

    /**
     * Builds and fully starts the editor with the given text and editable flag, so each call gives
     * a fresh screen.
     */
    private static EditServiceContentActivity open(String content, boolean editable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditServiceContentActivity.class)
                .putExtra("extra_result", content).putExtra("extra_editable", editable);
        return Robolectric.buildActivity(EditServiceContentActivity.class, intent).setup().get();
    }

    @Test
    public void contentIsCutTo500CharactersAndIsReadOnlyWhenNotEditable() {
        // A 600-character string made by replacing every NUL of a zeroed char array with one
        // repeated character.
        String longText = new String(new char[600]).replace('\0', '服');
        EditServiceContentActivity editor = open(longText, true);
        EditText edit = editor.findViewById(R.id.edit);
        assertEquals(500, edit.length());
        // Appending to a 500-character field changes nothing, so the limit also holds for later
        // typing.
        edit.append("多");
        assertEquals(500, edit.length());
        editor.findViewById(R.id.btn_right).performClick();
        // Drains the looper so the save click has set the result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The returned text is the cut 500-character version, not the 600 characters passed in.
        assertEquals(longText.substring(0, 500), shadowOf(editor).getResultIntent().getStringExtra("extra_result"));

        EditServiceContentActivity viewer = open("打扫卫生", false);
        assertEquals("打扫卫生", ((EditText) viewer.findViewById(R.id.edit)).getText().toString());
        assertFalse(viewer.findViewById(R.id.edit).isEnabled());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_right).getVisibility());
    }
}
