// Stand-in for RongCloud IMLib's MessageContent (not served on Maven Central): the body of a message,
// encoded to bytes for the wire and rebuilt from them. Each message type has a constructor taking the bytes
// that encode() gave; the sender's user info may ride along with the content.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }
}
