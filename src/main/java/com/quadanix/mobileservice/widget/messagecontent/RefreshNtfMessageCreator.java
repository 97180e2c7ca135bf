/*
 * Parcelable factory for RefreshNtfMessage.CREATOR, routing each parcel to the protected parcel
 * constructor and sizing typed arrays.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

final class RefreshNtfMessageCreator implements Parcelable.Creator<RefreshNtfMessage> {


    @Override
    public RefreshNtfMessage createFromParcel(Parcel source) {
        return new RefreshNtfMessage(source);
    }

    @Override
    public RefreshNtfMessage[] newArray(int size) {
        return new RefreshNtfMessage[size];
    }
}
