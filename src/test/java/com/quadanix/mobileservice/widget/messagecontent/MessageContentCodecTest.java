package com.quadanix.mobileservice.widget.messagecontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageContentCodecTest {

    private static final byte[] REFRESH_NTF =
            "{\"extra\":{\"id\":\"u1\",\"name\":\"Ann\",\"headImg\":\"img/a.png\"}}".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SOS_CALL_NTF = "{\"content\":\"help\"}".getBytes(StandardCharsets.UTF_8);

    private static <T extends Parcelable> T throughParcel(T content, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        content.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void assertSender(RefreshNtfMessage message) {
        UserInfo sender = message.getUserInfo();
        assertEquals("u1", sender.getUserId());
        assertEquals("Ann", sender.getName());
        assertEquals(Uri.parse("https://server.example/files/img/a.png"), sender.getPortraitUri());
    }

    private static String content(byte[] encoded) throws Exception {
        return new JSONObject(new String(encoded, StandardCharsets.UTF_8)).getString("content");
    }

    @Test
    public void refreshNtfRoundTripsThroughBytesAndParcel() {
        RefreshNtfMessage decoded = new RefreshNtfMessage(REFRESH_NTF);
        assertArrayEquals(REFRESH_NTF, decoded.encode());
        assertSender(new RefreshNtfMessage(decoded.encode()));

        RefreshNtfMessage copy = throughParcel(decoded, RefreshNtfMessage.CREATOR);
        assertArrayEquals(REFRESH_NTF, copy.encode());
        assertSender(copy);
    }

    @Test
    public void sosCallNtfRoundTripsThroughBytesAndParcel() throws Exception {
        SosCallNtfMessage decoded = new SosCallNtfMessage(SOS_CALL_NTF);
        assertEquals("help", content(decoded.encode()));
        assertEquals("help", content(new SosCallNtfMessage(decoded.encode()).encode()));

        assertEquals("help", content(throughParcel(decoded, SosCallNtfMessage.CREATOR).encode()));
    }
}
