/*
 * Opens the About screen under Robolectric and checks its title, that the logo image has a
 * drawable, and the exact version line.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.quadanix.mobileservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheLogoAndTheAppVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("关于", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) about.findViewById(R.id.app_logo)).getDrawable());
        // The whole line is compared, label and version together, so a change to either text fails
        // the test.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }
}
