/*
 * Two states: a songdex is downloading or has finished.
 */
package com.valvodor.mobile.scene.constant;

/**
 * Cache state of a whole songdex (null: nothing cached).
 */
public enum DownloadStatus {
    DOWNLOADING, FINISH_DOWNLOAD
}
