package com.quadanix.mobileservice.bean;

import com.quadanix.mobileservice.common.CommunityRoles;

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
     * The role this app signs in with: the one its flavour is built for.
     */
    public static UserRole myUserRole() {
        return CommunityRoles.getCommunityProvider() ? PROVIDER : COMMUNITY;
    }
}
