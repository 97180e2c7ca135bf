package com.quadanix.mobileservice.bean;

/**
 * name() is the value the server stores; toString() is the text shown to the user.
 */
public enum Sex {
    male("男"),
    female("女");

    private final String title;

    Sex(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
