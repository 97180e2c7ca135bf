/*
 * Holds the logged-in user's profile and keeps one cached copy of it, persisted as Gson JSON under
 * the key "user" in the private "user" preferences file. me() loads the cache lazily on first use,
 * and save() replaces both the cache and the stored JSON, so the two stay in step as long as every
 * change goes through save. Identity for equals and hashCode is the id field alone.
 */
package com.quadanix.mobileservice.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quadanix.mobileservice.App;
import com.quadanix.mobileservice.common.LoginHistory;

import java.util.Date;
import java.util.List;

public class Person implements Cloneable {
    private static final String TAG = "Person";
    /**
     * Process-wide cache shared by me() and save(); it is null until loaded and after save(null).
     */
    private static Person _me = null;
    private Date birthDay;
    private String rongToken;
    private String name;
    private String headImg;
    private String token;
    private List<User> user;
    private List<String> friends;
    private List<Street> streets;
    private Sex sex;
    private String mobile;
    private String owner;
    private String id;

    public static Person me() {
        // When no JSON is stored, Gson yields null, so _me stays null and the preferences are read
        // again on the next call.
        if (_me == null) {
            final SharedPreferences sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            String me = sp.getString("user", null);
            _me = new Gson().fromJson(me, Person.class);
        }
        return _me;
    }

    public static Person save(Person person) {
        // Saving null while a user is cached first records that user's mobile in the login
        // history, then clears the cache and the whole preferences file.
        if (person == null && _me != null) {
            LoginHistory.getInstance().saveAccount(_me.getMobile());
        }
        _me = person;
        final SharedPreferences sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // clear() removes every key in the file, not only "user".
        SharedPreferences.Editor edit = person == null ? sp.edit().clear() : sp.edit().putString("user", new Gson().toJson(person));
        edit.apply();
        return _me;
    }


    @Override
    public Person clone() {
        Person person = null;
        try {
            // Shallow copy: the lists and the Date are shared with the original.
            person = (Person) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return person;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof Person) {
            // Two persons with null ids count as equal; a non-null id must match exactly.
            return this.id != null ? this.id.equals(((Person) o).getId()) : ((Person) o).getId() == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public List<String> getFriends() {
        return friends;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getRongToken() {
        return rongToken;
    }

    public Sex getSex() {
        return sex;
    }

    public List<Street> getStreets() {
        return streets;
    }

    public String getToken() {
        return token;
    }

    public List<User> getUser() {
        return user;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setStreets(List<Street> streets) {
        this.streets = streets;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Leaves out streets, sex, owner and user.
        return "Person{" +
                "token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", birthDay=" + birthDay +
                ", headImg='" + headImg + '\'' +
                ", friends=" + friends +
                ", mobile='" + mobile + '\'' +
                ", rongToken='" + rongToken + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
