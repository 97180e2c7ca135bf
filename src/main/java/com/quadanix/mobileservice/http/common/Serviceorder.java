/*
 * Holds one service order with its served person, content, provider, community, times and status,
 * and passes it between components as a Parcelable. Nullable Dates travel as epoch milliseconds
 * and the status as its enum ordinal, with -1 marking null in both cases, so the reader and writer
 * must agree on field order and on the order of ServiceorderStatus constants.
 */
package com.quadanix.mobileservice.http.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.Date;

/**
 * A service order as the server lists it: the person served comes as a whole PersonInfo, the
 * provider and community as ids.
 */
public class Serviceorder implements Parcelable {
    public static final Parcelable.Creator<Serviceorder> CREATOR = new Parcelable.Creator<Serviceorder>() {
        @Override
        public Serviceorder createFromParcel(Parcel source) {
            return new Serviceorder(source);
        }

        @Override
        public Serviceorder[] newArray(int size) {
            return new Serviceorder[size];
        }
    };
    private String id;
    private PersonInfo person;
    private String content;
    private String provider;
    private String community;
    private Date startTime;
    private Date endTime;
    private ServiceorderStatus status;
    private Date createdAt;

    /**
     * Starts with every field null; setters fill id, person and status.
     */
    public Serviceorder() {
    }

    protected Serviceorder(Parcel in) {
        this.id = in.readString();
        this.person = in.readParcelable(PersonInfo.class.getClassLoader());
        this.content = in.readString();
        this.provider = in.readString();
        this.community = in.readString();
        // A stored -1 becomes null; any other value, say 1000, becomes the Date 1000 ms after the
        // epoch.
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        int tmpStatus = in.readInt();
        // The int is an index into values(): if status was written as ordinal 2, values()[2]
        // restores it, so reordering ServiceorderStatus constants changes what a parcel means.
        this.status = tmpStatus == -1 ? null : ServiceorderStatus.values()[tmpStatus];
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    }

    public String getId() {
        return id;
    }

    public PersonInfo getPerson() {
        return person;
    }

    public String getContent() {
        return content;
    }

    public String getProvider() {
        return provider;
    }

    public String getCommunity() {
        return community;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public ServiceorderStatus getStatus() {
        return status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
    }

    public void setStatus(ServiceorderStatus status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order string, PersonInfo, three strings, two longs, int, long must stay
        // identical to the parcel constructor.
        dest.writeString(this.id);
        dest.writeParcelable(this.person, flags);
        dest.writeString(this.content);
        dest.writeString(this.provider);
        dest.writeString(this.community);
        // A null startTime is written as -1; a set one as its getTime() value.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        // ordinal() is written instead of the name, so the reader depends on enum position.
        dest.writeInt(this.status != null ? this.status.ordinal() : -1);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
    }
}
