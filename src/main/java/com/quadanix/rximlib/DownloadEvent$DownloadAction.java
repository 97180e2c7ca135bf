package com.quadanix.rximlib;

/**
 * Outcomes a download can report: done, partial progress or failure.
 */
public enum DownloadEvent$DownloadAction {
    ON_SUCCESS, ON_PROGRESS, ON_ERROR;
}
