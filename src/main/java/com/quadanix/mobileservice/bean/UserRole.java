package com.quadanix.mobileservice.bean;

/**
 * Role sent to the server at login, registration and password reset.
 */
public enum UserRole {
    COMMUNITY("community"),
    PROVIDER("provider");

    private final String value;

    UserRole(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The role this app signs in with: community staff.
     */
    public static UserRole myUserRole() {
        return COMMUNITY;
    }
}
