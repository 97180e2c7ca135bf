/*
 * Parcelable factory for RemoveContactNtfMessage.CREATOR: parcels go to the protected parcel
 * constructor, and newArray returns typed arrays of the requested size.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

final class RemoveContactNtfMessageCreator implements Parcelable.Creator<RemoveContactNtfMessage> {


    @Override
    public RemoveContactNtfMessage createFromParcel(Parcel source) {
        return new RemoveContactNtfMessage(source);
    }

    @Override
    public RemoveContactNtfMessage[] newArray(int size) {
        return new RemoveContactNtfMessage[size];
    }
}
