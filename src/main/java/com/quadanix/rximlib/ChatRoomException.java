/*
 * Carries an IM client error code together with the ID of the user it concerns.
 */
package com.quadanix.rximlib;

import com.quadanix.mobileservice.util.rx.RxRongIMClient.ErrorCodeException;

import io.rong.imlib.RongIMClient;

public final class ChatRoomException extends ErrorCodeException {
    private final String userId;

    public final String getUserId() {
        return this.userId;
    }

    public ChatRoomException(String userId, RongIMClient.ErrorCode errorCode) {
        // The error code goes to the parent; userId is stored exactly as passed, including null.
        super(errorCode);
        this.userId = userId;
    }
}
