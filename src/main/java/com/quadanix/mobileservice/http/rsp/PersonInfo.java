/*
 * Person record read from server JSON, passed between Android components as a Parcelable, and
 * turned into a UserInfo carrying id, name and head image. Equality and hashing rest on five
 * fields, name, sex, birthDay, headImg and id, and ignore the rest, including both lists. The
 * Parcel constructor and writeToParcel must keep the same field order, since no field names are
 * written.
 */
package com.quadanix.mobileservice.http.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quadanix.mobileservice.common.FileUrlUtil;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public class PersonInfo implements Parcelable {
    /**
     * Parcelable requires this static field named CREATOR; the Parcel constructor also passes it
     * to rebuild the nested unGuardians list.
     */
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            return new PersonInfo(in);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
    @Expose
    private String mobile;
    @Expose
    private String name;
    @Expose
    private String sex;
    @Expose
    private String birthDay;
    @Expose
    private String headImg;
    @Expose
    private String id;
    @Expose
    private String device;
    private String healthdataThreshold;
    private String owner;
    private boolean married;
    private String operationPwd;
    private String rongToken;
    private boolean isFriend;
    private List<String> friends;
    private List<PersonInfo> unGuardians;

    public PersonInfo() {
    }

    /**
     * friends and unGuardians are not among the arguments, so they stay null.
     */
    public PersonInfo(String device, String healthdataThreshold, String mobile, String owner, String name, String sex, String birthDay, boolean married, String headImg, String operationPwd, String rongToken, boolean isFriend, String id) {
        this.device = device;
        this.healthdataThreshold = healthdataThreshold;
        this.mobile = mobile;
        this.owner = owner;
        this.name = name;
        this.sex = sex;
        this.birthDay = birthDay;
        this.married = married;
        this.headImg = headImg;
        this.operationPwd = operationPwd;
        this.rongToken = rongToken;
        this.isFriend = isFriend;
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean taken from
     * one byte where nonzero means true. A null list written by writeStringList or writeTypedList
     * comes back as null.
     */
    protected PersonInfo(Parcel in) {
        device = in.readString();
        healthdataThreshold = in.readString();
        mobile = in.readString();
        owner = in.readString();
        name = in.readString();
        sex = in.readString();
        birthDay = in.readString();
        married = in.readByte() != 0;
        headImg = in.readString();
        operationPwd = in.readString();
        rongToken = in.readString();
        isFriend = in.readByte() != 0;
        id = in.readString();
        friends = in.createStringArrayList();
        unGuardians = in.createTypedArrayList(CREATOR);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a PersonInfo even when all fields
        // agree.
        if (o == null || PersonInfo.class != o.getClass()) {
            return false;
        }
        PersonInfo that = (PersonInfo) o;
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (sex != null ? !sex.equals(that.sex) : that.sex != null) {
            return false;
        }
        if (birthDay != null ? !birthDay.equals(that.birthDay) : that.birthDay != null) {
            return false;
        }
        if (headImg != null ? !headImg.equals(that.headImg) : that.headImg != null) {
            return false;
        }
        // mobile, device, owner, married and the other remaining fields take no part, so two
        // records that differ only there are equal.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public List<String> getFriends() {
        return friends;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHealthdataThreshold() {
        return healthdataThreshold;
    }

    public void setHealthdataThreshold(String healthdataThreshold) {
        this.healthdataThreshold = healthdataThreshold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Returns the same value as getIsFriend; married likewise has both getMarried and isMarried.
     */
    public boolean isIsFriend() {
        return isFriend;
    }

    public boolean getMarried() {
        return married;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }

    public boolean isMarried() {
        return married;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperationPwd() {
        return operationPwd;
    }

    public void setOperationPwd(String operationPwd) {
        this.operationPwd = operationPwd;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<PersonInfo> getUnGuardians() {
        return unGuardians;
    }

    public void setUnGuardians(List<PersonInfo> unGuardians) {
        this.unGuardians = unGuardians;
    }

    /**
     * Uses the same five fields as equals so that equal objects hash alike; adding a field to one
     * of the two needs the same change in the other. With every field null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (birthDay != null ? birthDay.hashCode() : 0);
        result = 31 * result + (headImg != null ? headImg.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints friends but omits unGuardians, so nested people do not appear in the output.
        return "PersonInfo{" +
                "device='" + device + '\'' +
                ", healthdataThreshold='" + healthdataThreshold + '\'' +
                ", mobile='" + mobile + '\'' +
                ", owner='" + owner + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", birthDay='" + birthDay + '\'' +
                ", married=" + married +
                ", headImg='" + headImg + '\'' +
                ", operationPwd='" + operationPwd + '\'' +
                ", rongToken='" + rongToken + '\'' +
                ", isFriend=" + isFriend +
                ", id='" + id + '\'' +
                ", friends=" + friends +
                '}';
    }

    public UserInfo toUserInfo() {

        // The head image string passes through FileUrlUtil.parseFileUri before reaching UserInfo;
        // no other fields are carried over.
        return new UserInfo(getId(), getName(), FileUrlUtil.parseFileUri(getHeadImg()));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device);
        dest.writeString(healthdataThreshold);
        dest.writeString(mobile);
        dest.writeString(owner);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(birthDay);
        // Booleans go out as one byte, 1 or 0, which matches readByte() != 0 in the Parcel
        // constructor.
        dest.writeByte(married ? (byte) 1 : (byte) 0);
        dest.writeString(headImg);
        dest.writeString(operationPwd);
        dest.writeString(rongToken);
        dest.writeByte(isFriend ? (byte) 1 : (byte) 0);
        dest.writeString(id);
        // The two lists come last; a new field needs its write and its read at the same position
        // in both methods, or every later field shifts.
        dest.writeStringList(friends);
        dest.writeTypedList(unGuardians);
    }
}
