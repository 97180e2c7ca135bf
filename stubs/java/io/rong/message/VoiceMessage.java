// Stand-in for RongCloud IMLib's VoiceMessage (not served on Maven Central): a recorded voice clip, by file URI
// and duration in seconds, encoded as JSON {"uri": ..., "duration": ...}.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uriText = json.optString("uri", null);
            uri = uriText == null ? null : Uri.parse(uriText);
            duration = json.optInt("duration");
        } catch (JSONException e) {
            uri = null;
        }
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Writes the local file URI itself, whereas RongCloud's VoiceMessage reads the audio file and
     * sends its bytes Base64-encoded under "content" beside the duration, so a receiver here gets
     * only a path valid on the sender's device.
     */
    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("uri", uri == null ? null : uri.toString())
                    .put("duration", duration).toString().getBytes();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(duration);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source.readParcelable(Uri.class.getClassLoader()), source.readInt());
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
