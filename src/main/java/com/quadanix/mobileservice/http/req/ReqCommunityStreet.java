package com.quadanix.mobileservice.http.req;

/**
 * Links a street to a community person, or unlinks it.
 */
public class ReqCommunityStreet {
    private String personID;
    private String streetID;

    public ReqCommunityStreet(String personID, String streetID) {
        this.personID = personID;
        this.streetID = streetID;
    }
}
