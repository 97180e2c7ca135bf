/*
 * Stages of sending an image message: attached, progress, success.
 */
package com.quadanix.rximlib;

public final class SendImageMessageEvent {

    public enum Type {
        ON_ATTACHED, ON_PROGRESS, ON_SUCCESS;
    }
}
