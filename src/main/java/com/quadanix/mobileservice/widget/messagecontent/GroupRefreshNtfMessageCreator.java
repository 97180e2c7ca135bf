package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory behind GroupRefreshNtfMessage.CREATOR: it rebuilds a message through the
 * protected parcel constructor and allocates typed arrays for the framework.
 */
final class GroupRefreshNtfMessageCreator implements Parcelable.Creator<GroupRefreshNtfMessage> {


    @Override
    public GroupRefreshNtfMessage createFromParcel(Parcel source) {
        return new GroupRefreshNtfMessage(source);
    }

    @Override
    public GroupRefreshNtfMessage[] newArray(int size) {
        return new GroupRefreshNtfMessage[size];
    }
}
