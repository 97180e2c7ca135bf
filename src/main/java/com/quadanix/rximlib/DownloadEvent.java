/*
 * Actions a download event reports: success, progress, error.
 */
package com.quadanix.rximlib;

public final class DownloadEvent {

    public enum DownloadAction {
        ON_SUCCESS, ON_PROGRESS, ON_ERROR;
    }
}
