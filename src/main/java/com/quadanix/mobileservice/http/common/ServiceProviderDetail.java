/*
 * Carries a provider's id, name and mobile together with its full Street and an optional acting
 * Person, and passes them between components as a Parcelable. Nested objects are written with
 * writeParcelable and read back with their own class loaders, so each level restores itself
 * through its own CREATOR.
 */
package com.quadanix.mobileservice.http.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadanix.mobileservice.bean.Street;

/**
 * A service provider with its street resolved and the person who acts for it, if any.
 */
public class ServiceProviderDetail implements Parcelable {
    public static final Parcelable.Creator<ServiceProviderDetail> CREATOR = new Parcelable.Creator<ServiceProviderDetail>() {
        @Override
        public ServiceProviderDetail createFromParcel(Parcel source) {
            return new ServiceProviderDetail(source);
        }

        @Override
        public ServiceProviderDetail[] newArray(int size) {
            return new ServiceProviderDetail[size];
        }
    };
    private String id;
    private String name;
    private String mobile;
    private Street street;
    private Person person;

    /**
     * Instances come only from a Parcel; the read order string, string, string, Street, Person
     * must match writeToParcel exactly.
     */
    protected ServiceProviderDetail(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        // Street's class loader lets readParcelable locate Street.CREATOR; a null street written
        // out comes back null.
        this.street = in.readParcelable(Street.class.getClassLoader());
        // A provider with no acting person round-trips as a null person.
        this.person = in.readParcelable(Person.class.getClassLoader());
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

    public Street getStreet() {
        return street;
    }

    public Person getPerson() {
        return person;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        // writeParcelable stores the Street's class name first and then calls Street.writeToParcel
        // with the same flags.
        dest.writeParcelable(this.street, flags);
        dest.writeParcelable(this.person, flags);
    }

    /**
     * Holds only the person's id; no other person data is carried here.
     */
    public static class Person implements Parcelable {
        public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel source) {
                return new Person(source);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
        private String id;

        /**
         * The single readString mirrors the single writeString in writeToParcel.
         */
        protected Person(Parcel in) {
            this.id = in.readString();
        }

        public String getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
        }
    }
}
