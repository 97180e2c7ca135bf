/*
 * Actions a chat room event reports: joining, joined, quit.
 */
package com.quadanix.rximlib;

public final class ChatRoomEvent {

    public enum Action {
        ON_JOINING, ON_JOINED, ON_QUITED;
    }
}
