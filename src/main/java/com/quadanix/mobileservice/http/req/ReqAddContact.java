package com.quadanix.mobileservice.http.req;

/**
 * Adds the device with this IMEI to the contacts, under the caller's role.
 */
public class ReqAddContact {
    private String imei;
    private String userRole;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
