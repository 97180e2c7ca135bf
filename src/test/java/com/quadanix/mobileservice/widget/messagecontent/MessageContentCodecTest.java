/*
 * Round-trips three IM message content types through their byte encoding and through a Parcel.
 * Each test decodes a fixed JSON payload, encodes and decodes it again, then copies the decoded
 * object via writeToParcel and the type's CREATOR. RefreshNtfMessage must reproduce the exact
 * bytes and expose its sender as UserInfo; the group and remove-contact types are checked field by
 * field.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quadanix.mobileservice.network.RetrofitClient;

import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageContentCodecTest {

    /**
     * User fields sit under extra; headImg is a path relative to the server.
     */
    private static final byte[] REFRESH_NTF =
            "{\"extra\":{\"id\":\"u1\",\"name\":\"Ann\",\"headImg\":\"img/a.png\"}}".getBytes(StandardCharsets.UTF_8);
    private static final byte[] GROUP_REFRESH_NTF =
            "{\"extra\":{\"id\":\"g1\",\"name\":\"Street 3\",\"headImg\":\"img/g.png\"}}".getBytes(StandardCharsets.UTF_8);
    /**
     * Carries only the source user id, with no extra object.
     */
    private static final byte[] REMOVE_CONTACT_NTF = "{\"sourceUserId\":\"u2\"}".getBytes(StandardCharsets.UTF_8);

    private static <T extends Parcelable> T throughParcel(T content, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        content.writeToParcel(parcel, 0);
        // Rewinds to the first written byte; without it the creator would start reading at the
        // end.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycled only after the copy is fully read.
        parcel.recycle();
        return copy;
    }

    private static void assertSender(RefreshNtfMessage message) {
        UserInfo sender = message.getUserInfo();
        assertEquals("u1", sender.getUserId());
        assertEquals("Ann", sender.getName());
        // The portrait is baseUrl plus "files/" plus headImg, e.g. files/img/a.png.
        assertEquals(Uri.parse(RetrofitClient.baseUrl() + "files/img/a.png"), sender.getPortraitUri());
    }

    @Test
    public void refreshNtfRoundTripsThroughBytesAndParcel() {
        RefreshNtfMessage decoded = new RefreshNtfMessage(REFRESH_NTF);
        // Byte-for-byte equality also fixes the key order and spacing of the encoded JSON.
        assertArrayEquals(REFRESH_NTF, decoded.encode());
        assertSender(new RefreshNtfMessage(decoded.encode()));

        RefreshNtfMessage copy = throughParcel(decoded, RefreshNtfMessage.CREATOR);
        assertArrayEquals(REFRESH_NTF, copy.encode());
        assertSender(copy);
    }

    @Test
    public void groupRefreshNtfRoundTripsThroughBytesAndParcel() {
        GroupRefreshNtfMessage decoded = new GroupRefreshNtfMessage(GROUP_REFRESH_NTF);
        GroupRefreshNtfMessage again = new GroupRefreshNtfMessage(decoded.encode());
        assertEquals("g1", again.getGroupRefreshNtfData().getExtra().getId());
        assertEquals("Street 3", again.getGroupRefreshNtfData().getExtra().getName());
        // headImg stays relative here, unlike the sender portrait of RefreshNtfMessage.
        assertEquals("img/g.png", again.getGroupRefreshNtfData().getExtra().getHeadImg());

        GroupRefreshNtfMessage copy = throughParcel(decoded, GroupRefreshNtfMessage.CREATOR);
        assertEquals("Street 3", copy.getGroupRefreshNtfData().getExtra().getName());
    }

    @Test
    public void removeContactNtfRoundTripsThroughBytesAndParcel() {
        RemoveContactNtfMessage decoded = new RemoveContactNtfMessage(REMOVE_CONTACT_NTF);
        assertEquals("u2", decoded.getRemoveContactNtfData().getSourceUserId());
        assertEquals("u2", new RemoveContactNtfMessage(decoded.encode()).getRemoveContactNtfData().getSourceUserId());

        RemoveContactNtfMessage copy = throughParcel(decoded, RemoveContactNtfMessage.CREATOR);
        assertEquals("u2", copy.getRemoveContactNtfData().getSourceUserId());
    }
}
