// Stand-in for RongCloud IMLib's Group (not served on Maven Central): a group's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * No getters here, unlike RongCloud's Group, which exposes getId, getName and getPortraitUri.
 */
public class Group implements Parcelable {
    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(portraitUri, flags);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source.readString(), source.readString(),
                    source.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
