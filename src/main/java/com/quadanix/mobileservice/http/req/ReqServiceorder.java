/*
 * Builds a service order request and passes it between components as a Parcelable or duplicates it
 * with clone. It uses the same encoding as Serviceorder, with -1 for a null Date or status, but
 * has no id or creation time. App code fills it through the empty constructor and setters.
 */
package com.quadanix.mobileservice.http.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadanix.mobileservice.bean.ServiceorderStatus;

import java.util.Date;

/**
 * A service order as it is sent to the server: the person, provider and community go as ids.
 */
public class ReqServiceorder implements Parcelable, Cloneable {
    public static final Parcelable.Creator<ReqServiceorder> CREATOR = new Parcelable.Creator<ReqServiceorder>() {
        @Override
        public ReqServiceorder createFromParcel(Parcel source) {
            return new ReqServiceorder(source);
        }

        @Override
        public ReqServiceorder[] newArray(int size) {
            return new ReqServiceorder[size];
        }
    };
    private String person;
    private String content;
    private String provider;
    private String community;
    private Date startTime;
    private Date endTime;
    private ServiceorderStatus status;

    public ReqServiceorder() {
    }

    /**
     * Reads four strings, two longs and one int in the order writeToParcel writes them; -1 turns
     * into null.
     */
    protected ReqServiceorder(Parcel in) {
        this.person = in.readString();
        this.content = in.readString();
        this.provider = in.readString();
        this.community = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        int tmpStatus = in.readInt();
        // Status is restored by position in ServiceorderStatus.values(), so the enum order at
        // write and read time must be the same.
        this.status = tmpStatus == -1 ? null : ServiceorderStatus.values()[tmpStatus];
    }

    /**
     * Object.clone copies fields one by one, so the copy shares the same Date objects with the
     * original; changing a Date in place affects both.
     */
    @Override
    public ReqServiceorder clone() {
        ReqServiceorder request = null;
        try {
            request = (ReqServiceorder) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw and request is never
            // left null here.
            e.printStackTrace();
        }
        return request;
    }

    public String getPerson() {
        return person;
    }

    public String getContent() {
        return content;
    }

    public String getProvider() {
        return provider;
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

    public void setPerson(String person) {
        this.person = person;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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
        dest.writeString(this.person);
        dest.writeString(this.content);
        dest.writeString(this.provider);
        dest.writeString(this.community);
        // A null Date goes out as -1, a set one as its epoch milliseconds, for example 1000 for
        // one second past the epoch.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeInt(this.status != null ? this.status.ordinal() : -1);
    }
}
