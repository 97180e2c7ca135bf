/*
 * Wraps a user-refresh notification for the Rong IM layer. The byte constructor decodes UTF-8 JSON
 * into RefreshNtfData with a new Gson, and encode serializes it back. The parcel constructor reads
 * user info, raw text and data in the same order that writeToParcel writes them. getUserInfo
 * derives a UserInfo from the data's extra each time it is called.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadanix.mobileservice.bean.ntf.RefreshNtfData;
import com.quadanix.mobileservice.common.FileUrlUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.Charset;

@MessageTag(value = "RefreshNtf", flag = MessageTag.NONE)
public class RefreshNtfMessage extends MessageContent {

    private static final String TAG = "RefreshNtfMessage";
    public static final String ACTION_REFRESH_NTF = "com.quadanix.mobileservice.widget.messagecontent.RefreshNtfMessage";
    public static final String EXTRA_MESSAGE = "RefreshNtfMessage";
    private UserInfo userInfo;
    private String data;
    private RefreshNtfData refreshNtfData;


    public RefreshNtfMessage(byte[] data) {
        // A parse error is logged and leaves refreshNtfData null, and encode then returns null
        // instead of bytes.
        this.data = new String(data, Charset.forName("UTF-8"));
        try {
            final Gson gson = new Gson();
            refreshNtfData = gson.fromJson(this.data, RefreshNtfData.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "RefreshNtfMessage: ", e);
        }
    }

    @Override
    public byte[] encode() {
        // With no data the result is null. A serialization exception is logged and leaves json
        // null, so that case also returns null.
        if(refreshNtfData == null){
            return null;
        }
        final Gson gson;
        String json = null;
        try {
            gson = new Gson();
            json = gson.toJson(refreshNtfData);
        } catch (Exception e) {
            Log.e(TAG, "encode: ", e);
        }
        return json ==null?null:json.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeString(data);
        dest.writeParcelable(refreshNtfData, flags);
    }

    public static final Parcelable.Creator<RefreshNtfMessage> CREATOR = new RefreshNtfMessageCreator();

    @Override
    public UserInfo getUserInfo() {
        // Replaces any parceled userInfo with one built from extra's id, name and the head image
        // run through FileUrlUtil; without extra, the parceled value is returned, which may be
        // null.
        if(refreshNtfData!= null && refreshNtfData.getExtra()!= null){
            final RefreshNtfData.Extra extra = refreshNtfData.getExtra();
            userInfo = new UserInfo(extra.getId(), extra.getName(), FileUrlUtil.parseFileUri(extra.getHeadImg()));
        }
        return userInfo;
    }

    public RefreshNtfData getRefreshNtfData() {
        return refreshNtfData;
    }

    protected RefreshNtfMessage(Parcel parcel){
        // Order matches writeToParcel: user info, raw string, then data object.
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        data = parcel.readString();
        refreshNtfData = parcel.readParcelable(RefreshNtfData.class.getClassLoader());
    }

}
