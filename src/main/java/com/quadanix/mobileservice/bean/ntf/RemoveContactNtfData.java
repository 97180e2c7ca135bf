/*
 * Carries the one string of a contact-removal notification between components as a Parcelable,
 * written and read as a single string.
 */
package com.quadanix.mobileservice.bean.ntf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of the RemoveContactNtf IM notification: the user who removed the contact.
 */
public class RemoveContactNtfData implements Parcelable {
    public static final Creator<RemoveContactNtfData> CREATOR = new Creator<RemoveContactNtfData>() {
        @Override
        public RemoveContactNtfData createFromParcel(Parcel in) {
            return new RemoveContactNtfData(in);
        }

        @Override
        public RemoveContactNtfData[] newArray(int size) {
            return new RemoveContactNtfData[size];
        }
    };
    private String sourceUserId;

    /**
     * Only parcel construction exists; the single readString mirrors the single writeString below.
     */
    protected RemoveContactNtfData(Parcel in) {
        sourceUserId = in.readString();
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written and read back as null.
        dest.writeString(sourceUserId);
    }
}
