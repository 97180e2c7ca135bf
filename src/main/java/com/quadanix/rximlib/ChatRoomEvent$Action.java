package com.quadanix.rximlib;

/**
 * Stages of a chat room join, from joining through to quitting.
 */
public enum ChatRoomEvent$Action {
    ON_JOINING, ON_JOINED, ON_QUITED;
}
