// Stand-in for RongCloud IMLib's MessageContent (not served on Maven Central): the body of a message,
// encoded to bytes for the wire and rebuilt from them.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
