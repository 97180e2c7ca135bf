// Stand-in for RongCloud push's PushNotificationMessage (not served on Maven Central): what a push
// notification carries: its title and text, the conversation it is about.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only title, text, conversation type and target id; RongCloud's PushNotificationMessage
 * also carries the push id, sender id and name, and push data.
 */
public class PushNotificationMessage implements Parcelable {
    private String pushTitle;
    private String pushContent;
    private String conversationType;
    private String targetId;

    public PushNotificationMessage(String pushTitle, String pushContent, String conversationType, String targetId) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(conversationType);
        dest.writeString(targetId);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source.readString(), source.readString(), source.readString(),
                    source.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
