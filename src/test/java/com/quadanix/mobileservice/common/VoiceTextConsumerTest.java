/*
 * Checks that VoiceTextConsumer applies a speech-recognition result only when the TextView's tag
 * still matches the message id the consumer was made for. On a match, the text is shown, kept in
 * VoiceTextLoader's in-memory cache and saved for Voice2TextQuery. On a mismatch, none of the
 * three happen.
 */
package com.quadanix.mobileservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.quadanix.mobileservice.helper.Voice2TextQuery;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speech.asr.SpeechAsr;

@RunWith(RobolectricTestRunner.class)
public class VoiceTextConsumerTest {

    /**
     * Builds a voice message with a chosen message id, because Voice2TextQuery looks saved text up
     * by that id.
     */
    private static Message voice(int id) {
        Message message = Message.obtain("901", Conversation.ConversationType.PRIVATE, VoiceMessage.obtain(null, 2));
        message.setMessageId(id);
        return message;
    }

    @Test
    public void aRecognisedTextIsShownCachedAndSavedOnlyForTheViewStillShowingThatMessage() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The tag marks which message this view currently shows; the consumer is built for the
        // same id, so the result should apply.
        view.setTag(990001);
        new VoiceTextConsumer(view, 990001, null).accept(
                new SpeechAsr.AsrResult(Collections.singletonList("好的"), "", "sn", "", 0));
        assertEquals("好的", view.getText().toString());
        assertEquals("好的", VoiceTextLoader.INSTANCE.getCache().get(990001));
        assertEquals("好的", Voice2TextQuery.queryVoice2Text(voice(990001)).getText());

        // The view now shows message 990003 while the consumer carries 990002, as when a recycled
        // row has moved on. The earlier text must stay, and nothing may be cached or saved for
        // 990002.
        view.setTag(990003);
        new VoiceTextConsumer(view, 990002, null).accept(
                new SpeechAsr.AsrResult(Collections.singletonList("不存"), "", "sn", "", 0));
        assertEquals("好的", view.getText().toString());
        assertNull(VoiceTextLoader.INSTANCE.getCache().get(990002));
        assertNull(Voice2TextQuery.queryVoice2Text(voice(990002)));
    }
}
