package com.quadanix.mobileservice.http.req;

/**
 * A provider's start or end of work on a service order, with where it happened.
 */
public class ReqProcessServiceOrder {
    private ProcessType processType;
    private String person;
    private String serviceOrderID;
    private String location;

    public void setProcessType(ProcessType processType) {
        this.processType = processType;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setServiceOrderID(String serviceOrderID) {
        this.serviceOrderID = serviceOrderID;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
