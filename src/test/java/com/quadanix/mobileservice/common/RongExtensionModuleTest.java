/*
 * Opens a private conversation through ChatNavigator and checks the chat input's plugin panel. The
 * panel must hold exactly one entry, the image plugin, whose label must match the rc_plugin_image
 * string.
 */
package com.quadanix.mobileservice.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.ui.activity.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RongExtensionModuleTest {

    @Test
    public void theConversationInputOffersOnlyTheImagePlugin() {
        TestServer.start();
        // ChatNavigator only starts an activity, so the intent it fired is read back from the
        // shadow application and used to build ConversationActivity.
        ChatNavigator.startConversation(RuntimeEnvironment.getApplication(), "401", "居民李四", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();

        ViewGroup plugins = chat.findViewById(R.id.rc_plugin_layout);
        // A child count of one rules out any other plugin being registered next to the image one.
        assertEquals(1, plugins.getChildCount());
        assertEquals(chat.getString(R.string.rc_plugin_image), ((TextView) plugins.getChildAt(0)).getText().toString());
    }
}
