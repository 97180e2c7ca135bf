/*
 * Holds a remove-contact notification both as its raw UTF-8 JSON text and as a
 * RemoveContactNtfData parsed from that text with the shared Gson. encode prefers the raw text, so
 * bytes received are sent back unchanged. Parceling writes the text and then the data object, and
 * the parcel constructor reads them back in that order.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadanix.mobileservice.bean.ntf.RemoveContactNtfData;
import com.quadanix.mobileservice.json.GsonProvider;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

@MessageTag(value = "RemoveContactNtf", flag = 0)
public class RemoveContactNtfMessage extends MessageContent {

    public static final String ACTION_REMOVE_CONTACT_NTF = "com.quadanix.mobileservice.widget.messagecontent.RemoveContactNtfMessage";
    public static final String EXTRA_MESSAGE = "RemoveContactNtfMessage";
    private String data;

    private RemoveContactNtfData removeContactNtfData;

    public RemoveContactNtfMessage(byte[] data) {
        super(data);

        this.data = new String(data, Charset.forName("UTF-8"));

        final Gson gson = GsonProvider.getGson();
        // No JsonSyntaxException is caught here, so malformed JSON makes the constructor throw.
        removeContactNtfData = gson.fromJson(this.data, RemoveContactNtfData.class);
    }

    @Override
    public byte[] encode() {
        // Raw text takes priority. The object is re-serialized only when the text is null or
        // empty, and when both are absent an empty array is returned.
        if (!TextUtils.isEmpty(data)) {
            return data.getBytes(Charset.forName("UTF-8"));
        }
        if (removeContactNtfData != null) {
            final Gson gson = GsonProvider.getGson();
            final String json = gson.toJson(removeContactNtfData);
            return json.getBytes(Charset.forName("UTF-8"));
        }
        return new byte[]{};
    }

    protected RemoveContactNtfMessage(Parcel in) {
        // Reads in writeToParcel's order.
        data = in.readString();
        removeContactNtfData = in.readParcelable(RemoveContactNtfData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeParcelable(removeContactNtfData, flags);
    }

    public String getData() {
        return data;
    }

    public RemoveContactNtfData getRemoveContactNtfData() {
        return removeContactNtfData;
    }

    public static final Parcelable.Creator<RemoveContactNtfMessage> CREATOR = new RemoveContactNtfMessageCreator();
}
