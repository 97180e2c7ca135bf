/*
 * Models an SOS-call notification whose only kept value is the optional "content" string taken
 * from its UTF-8 JSON payload. That string is the sole field written to and read back from a
 * parcel.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "SosCallNtf", flag = 0)
public class SosCallNtfMessage extends MessageContent {

	private SosCallNtfMessage sosCallNtfMessage;

	private String data;

	private String content;

	public SosCallNtfMessage(byte[] data) {
		String jsonStr = new String(data, StandardCharsets.UTF_8);
		try {
			final JSONObject jsonObject = new JSONObject(jsonStr);
			// A missing key or invalid JSON leaves content null, because the exception is
			// swallowed.
			if (jsonObject.has("content")) {
				content = jsonObject.optString("content");
			}

		} catch (JSONException e) {

		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public byte[] encode() {
		return new byte[0];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only content is parceled, matching the single read in the parcel constructor.
		dest.writeString(content);
	}
	public static final Parcelable.Creator<SosCallNtfMessage> CREATOR = new SosCallNtfMessageCreator();

	protected SosCallNtfMessage(Parcel parcel){
		content = parcel.readString();
	}
}
