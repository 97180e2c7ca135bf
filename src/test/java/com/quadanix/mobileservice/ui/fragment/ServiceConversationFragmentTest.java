/*
 * Robolectric tests of the text shown under voice messages in the conversation screen. Before each
 * test the API server starts and the client signs in as 900, then waits for the IM connection.
 * open starts a conversation through ChatNavigator and digs the message ListView out of the view
 * tree. One test stores text for a sent voice message and checks the display and the in-memory
 * cache; the other has the server deliver a voice message with no text and checks that nothing is
 * shown, saved or cached. After each test the RxJava io scheduler hook is reset.
 */
package com.quadanix.mobileservice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.ChatNavigator;
import com.quadanix.mobileservice.common.VoiceTextLoader;
import com.quadanix.mobileservice.helper.Voice2TextQuery;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.ConversationActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceConversationFragmentTest {
    private ApiServer server;

    @Before
    public void signIn() {
        server = TestServer.start();
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000900", "voice-900", null, "community", "android", "1").blockingGet());
        TestServer.await(() -> "900".equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @After
    public void realIoScheduler() {
        // Passing null removes the handler, so io() returns its default scheduler again; otherwise
        // the trampoline set by one test would carry into later tests in the same JVM.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static ListView open(String targetId) {
        // Robolectric records the intent started from the application context on the application's
        // shadow, and the activity is then built from that intent.
        ChatNavigator.startConversation(RuntimeEnvironment.getApplication(), targetId, "居民", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The message list is taken as the first child of the input box's grandparent, so this
        // depends on the IM kit's layout; a changed layout breaks the cast or returns the wrong
        // view.
        return (ListView) ((ViewGroup) activity.findViewById(R.id.rc_edit_text).getParent().getParent()).getChildAt(0);
    }

    /**
     * Writes a small file that begins with the AMR header, so the voice message has a real file
     * URI in the cache directory.
     */
    private static Uri voiceFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), "#!AMR\n".getBytes());
        return Uri.fromFile(file);
    }

    /**
     * Waits until the adapter holds exactly one message and builds that row with no view to reuse,
     * since the ListView is not laid out.
     */
    private static View row(ListView list) {
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aVoiceMessagesStoredTextShowsUnderItWithoutTheTrailingCommaAndIsKeptInMemory() throws IOException {
        ListView list = open("901");
        // sendMessage returns the stored message at once with its id, which the text below is
        // saved under; 4 is the voice duration.
        Message sent = RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "901",
                VoiceMessage.obtain(voiceFile("v900.amr"), 4), null, null, null);
        // The text is saved with a trailing full-width comma; the row shows it without the comma,
        // while the cache keeps the saved text as it is.
        Voice2TextQuery.save(new Voice2Text(sent.getMessageId(), "明天上午九点到，"));

        View row = row(list);
        assertEquals(sent.getMessageId(), ((UIMessage) list.getAdapter().getItem(0)).getMessage().getMessageId());
        assertEquals("明天上午九点到", ((TextView) row.findViewById(R.id.voice2text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_container_layout).getVisibility());
        assertEquals("明天上午九点到，", VoiceTextLoader.INSTANCE.getCache().get(sent.getMessageId()));
    }

    @Test
    public void aReceivedVoiceThatIsNotRecognisedShowsNoTextAndIsNotSaved() throws IOException {
        // The trampoline runs io work on the calling thread, so any text lookup for the received
        // voice finishes before the checks below.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ListView list = open("902");
        JsonObject voice = new JsonObject();
        voice.addProperty("uri", voiceFile("v902.amr").toString());
        voice.addProperty("duration", 3);
        server.im.deliver("private", "902", "900", "RC:VcMsg", voice);

        View row = row(list);
        // Runs UI updates posted to the main looper, so the row's text and visibility reflect the
        // finished lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Message received = ((UIMessage) list.getAdapter().getItem(0)).getMessage();
        assertEquals(3, ((VoiceMessage) received.getContent()).getDuration());
        // With no text found, the text view stays empty, its container is hidden, and no text is
        // stored or cached for the message.
        assertEquals("", ((TextView) row.findViewById(R.id.voice2text)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.rc_container_layout).getVisibility());
        assertNull(Voice2TextQuery.queryVoice2Text(received));
        assertNull(VoiceTextLoader.INSTANCE.getCache().get(received.getMessageId()));
    }
}
