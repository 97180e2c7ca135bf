/*
 * Parcelable factory for SosCallNtfMessage.CREATOR that rebuilds messages via the protected parcel
 * constructor and allocates typed arrays.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;

final class SosCallNtfMessageCreator implements Parcelable.Creator<SosCallNtfMessage> {

	@Override
	public SosCallNtfMessage createFromParcel(Parcel source) {
		return new SosCallNtfMessage(source);
	}

	@Override
	public SosCallNtfMessage[] newArray(int size) {
		return new SosCallNtfMessage[size];
	}
}
