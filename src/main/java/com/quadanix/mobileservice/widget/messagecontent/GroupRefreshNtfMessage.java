/*
 * Carries a group-refresh notification through the Rong IM message layer. Incoming bytes are
 * decoded as UTF-8 JSON into a GroupRefreshNtfData using the shared Gson, and encode serializes
 * that object back. writeToParcel and the parcel constructor, which CREATOR reaches, move the
 * group, the raw text and the data object in one fixed order. getGroup rebuilds the group from the
 * data's extra each time it is called.
 */
package com.quadanix.mobileservice.widget.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadanix.mobileservice.bean.ntf.GroupRefreshNtfData;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.json.GsonProvider;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

@MessageTag(value = "GroupRefreshNtf", flag = 0)
public class GroupRefreshNtfMessage extends MessageContent {

    private static final String TAG = "GroupRefreshNtfMessage";
    public static final String ACTION_GROUP_REFRESH_NTF = "com.quadanix.mobileservice.widget.messagecontent.GroupRefreshNtfMessage";
    public static final String EXTRA_MESSAGE = RefreshNtfMessage.class.getSimpleName();
    private Group group;
    private String data;
    private GroupRefreshNtfData groupRefreshNtfData;

    public GroupRefreshNtfMessage() {
    }

    protected GroupRefreshNtfMessage(Parcel parcel) {
        // Reads must follow writeToParcel's order of group, raw string, then data object; changing
        // the order on either side misaligns the parcel.
        group = parcel.readParcelable(Group.class.getClassLoader());
        data = parcel.readString();
        groupRefreshNtfData = parcel.readParcelable(GroupRefreshNtfData.class.getClassLoader());
    }

    public GroupRefreshNtfMessage(byte[] data) {
        super(data);
        // Keeps the raw JSON text. A parse failure is only logged and leaves groupRefreshNtfData
        // null, so encode then yields empty bytes and getGroup returns the group field.
        this.data = new String(data, Charset.forName("UTF-8"));
        try {
            Gson gson = GsonProvider.getGson();
            groupRefreshNtfData = gson.fromJson(this.data, GroupRefreshNtfData.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "GroupRefreshNtfMessage: ", e);
        }
    }

    public GroupRefreshNtfMessage(GroupRefreshNtfData data) {
        this.groupRefreshNtfData = data;
    }

    @Override
    public byte[] encode() {
        // Only the parsed object is serialized, not the raw string, so an unparsed message encodes
        // to an empty array; a serialization exception also gives an empty array.
        if (groupRefreshNtfData != null) {
            try {
                final Gson gson = GsonProvider.getGson();
                String json = gson.toJson(groupRefreshNtfData);
                return json.getBytes(Charset.forName("UTF-8"));
            } catch (Exception e) {
                return new byte[]{};
            }
        }
        return new byte[]{};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(group, flags);
        dest.writeString(data);
        dest.writeParcelable(groupRefreshNtfData, flags);
    }

    public static final Parcelable.Creator<GroupRefreshNtfMessage> CREATOR = new GroupRefreshNtfMessageCreator();

    public Group getGroup() {
        if (groupRefreshNtfData != null && groupRefreshNtfData.getExtra() != null) {
            final GroupRefreshNtfData.Extra extra = groupRefreshNtfData.getExtra();
            // Each call overwrites the field with a new Group built from extra's id, name and
            // FileUrlUtil-converted head image; without data or extra, the parceled value or null
            // is returned.
            group = new Group(extra.getId(), extra.getName(), FileUrlUtil.parseFileUri(extra.getHeadImg()));
        }
        return group;
    }

    public GroupRefreshNtfData getGroupRefreshNtfData() {
        return groupRefreshNtfData;
    }
}
