/*
 * Holds one service provider's record and moves it between Android components as a Parcelable. App
 * code builds a new provider with the empty constructor and setters, while the parcel constructor
 * restores all six strings; id has no setter, so it is set only from a Parcel.
 */
package com.quadanix.mobileservice.http.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service provider of a community. serviceType is a key of the server's service type map;
 * community and street hold ids.
 */
public class ServiceProvider implements Parcelable {
    public static final Parcelable.Creator<ServiceProvider> CREATOR = new Parcelable.Creator<ServiceProvider>() {
        @Override
        public ServiceProvider createFromParcel(Parcel source) {
            return new ServiceProvider(source);
        }

        @Override
        public ServiceProvider[] newArray(int size) {
            return new ServiceProvider[size];
        }
    };
    private String id;
    private String name;
    private String mobile;
    private String serviceType;
    private String community;
    private String street;

    /**
     * Leaves every field null until the setters fill them.
     */
    public ServiceProvider() {
    }

    /**
     * Reads id, name, mobile, serviceType, community, street in that order, matching
     * writeToParcel; a mismatch would put each value in the wrong field.
     */
    protected ServiceProvider(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.serviceType = in.readString();
        this.community = in.readString();
        this.street = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the raw service type key, not a display text.
     */
    public String getServiceType() {
        return serviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and restored as null by readString.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.serviceType);
        dest.writeString(this.community);
        dest.writeString(this.street);
    }
}
