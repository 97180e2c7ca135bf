package com.quadanix.mobileservice.http.common;

/**
 * The SMS text the server composes for a provider.
 */
public class SmsNotifyContent {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
