/*
 * Calendar entry passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: the two dates first, as epoch milliseconds, then the
 * five strings. CREATOR uses that constructor to rebuild an instance.
 */
package com.quadanix.mobileservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Schedule implements Parcelable {
    /**
     * String forms of the event types, matching the names of the Type constants below; eventType
     * itself is a plain String.
     */
    public static final String XUNZHEN = "xunzhen";
    public static final String MENZHEN = "menzhen";
    public static final String OTHER = "other";
    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
    private String content;
    private Date endTime;
    private String eventType;
    private String id;
    private String person;
    private Date startTime;
    private String title;

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        // -1 is read back as null, mirroring writeToParcel; any other value becomes a Date with
        // those milliseconds.
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        // Strings come back in the order title, content, eventType, person, id; reordering either
        // side misreads every field after the change.
        this.title = in.readString();
        this.content = in.readString();
        this.eventType = in.readString();
        this.person = in.readString();
        this.id = in.readString();
    }

    public String getContent() {
        return content;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as -1 because a long cannot hold null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.eventType);
        dest.writeString(this.person);
        dest.writeString(this.id);
    }

    /**
     * Event types, each with a display label in its content field.
     */
    public static enum Type {
        xunzhen("巡诊预约"),
        menzhen("门诊预约"),
        other("其他");

        public String content;


        Type(String content) {
            this.content = content;
        }
    }
}
