/*
 * Carries one street and the province, city and district above it between Android components as a
 * Parcelable, and supplies the label for a picker wheel through IPickerViewData. Values are fixed
 * at construction or read from a Parcel, since there are no setters.
 */
package com.quadanix.mobileservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A street served by a community, with the province, city and district it lies in.
 */
public class Street implements Parcelable, IPickerViewData {
    /**
     * Android looks this field up by name to rebuild a Street from a Parcel; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<Street> CREATOR = new Parcelable.Creator<Street>() {
        @Override
        public Street createFromParcel(Parcel source) {
            return new Street(source);
        }

        @Override
        public Street[] newArray(int size) {
            return new Street[size];
        }
    };
    private String id;
    private String province;
    private String city;
    private String district;
    private String street;

    public Street(String id, String province, String city, String district, String street) {
        this.id = id;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    /**
     * Must read the five strings in the same order writeToParcel writes them; a field added in one
     * place but not the other shifts every later value.
     */
    protected Street(Parcel in) {
        this.id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /**
     * The street picker's last wheel shows the street's own name.
     */
    @Override
    public String getPickerViewText() {
        return street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields come back
        // unset.
        dest.writeString(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
    }
}
