/*
 * Checks that the voice-to-text view of VoiceMessageAdapter.ViewHolder removes commas at the end
 * of its text and keeps everything else. The row is inflated from rc_item_message with no parent
 * and wrapped in a holder directly, without an adapter or list.
 */
package com.quadanix.mobileservice.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import io.rong.mykit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommaStripWatcherTest {

    @Test
    public void trailingCommasAreStrippedAndOtherTextIsLeft() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.rc_item_message, null);
        VoiceMessageAdapter.ViewHolder holder = new VoiceMessageAdapter.ViewHolder(row);

        // A mix of full-width and ASCII commas at the end is removed in full.
        holder.getVoiceToText().setText("好的，,，");
        assertEquals("好的", holder.getVoiceToText().getText().toString());
        // A comma inside the text is kept.
        holder.getVoiceToText().setText("你好，明天见");
        assertEquals("你好，明天见", holder.getVoiceToText().getText().toString());
        // Text made of a single comma is left unchanged.
        holder.getVoiceToText().setText("，");
        assertEquals("，", holder.getVoiceToText().getText().toString());
    }
}
