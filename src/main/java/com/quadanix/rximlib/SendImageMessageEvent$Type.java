package com.quadanix.rximlib;

/**
 * Stages of sending an image: attached, uploading, then sent.
 */
public enum SendImageMessageEvent$Type {
    ON_ATTACHED, ON_PROGRESS, ON_SUCCESS;
}
