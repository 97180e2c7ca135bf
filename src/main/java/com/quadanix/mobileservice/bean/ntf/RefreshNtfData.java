/*
 * Holds the decoded body of a user-refresh notification as a Parcelable whose single field is a
 * nested Extra with the user's id, name and avatar. Each level reads its parcel in the same order
 * it writes it.
 */
package com.quadanix.mobileservice.bean.ntf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of the RefreshNtf IM notification: the user whose details changed (id, name, avatar).
 */
public class RefreshNtfData implements Parcelable {
    public static final Creator<RefreshNtfData> CREATOR = new Creator<RefreshNtfData>() {
        @Override
        public RefreshNtfData createFromParcel(Parcel in) {
            return new RefreshNtfData(in);
        }

        @Override
        public RefreshNtfData[] newArray(int size) {
            return new RefreshNtfData[size];
        }
    };
    private Extra extra;

    /**
     * Instances come only from a Parcel through CREATOR; no other constructor exists.
     */
    protected RefreshNtfData(Parcel in) {
        // Passing Extra's class loader is what lets the nested CREATOR be found; a null written
        // out reads back as null.
        extra = in.readParcelable(Extra.class.getClassLoader());
    }

    public Extra getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags pass through to Extra.writeToParcel unchanged.
        dest.writeParcelable(extra, flags);
    }

    public static class Extra implements Parcelable {
        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel in) {
                return new Extra(in);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };
        private String id;
        private String name;
        private String headImg;

        /**
         * Strings are read as id, name, headImg, the exact order writeToParcel uses; changing one
         * side alone mixes up the values.
         */
        protected Extra(Parcel in) {
            id = in.readString();
            name = in.readString();
            headImg = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(headImg);
        }
    }
}
