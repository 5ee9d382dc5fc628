package com.ss.union.game.sdk.common.download;

/**
 * State of one game package download: which url and package it is for, its status and, once downloaded,
 * where the file is.
 */
public class GameDownloadInfo {

    /** Bound, not started yet. */
    public static final int STATUS_IDLE = 0;
    /** Asked to download, waiting for its background thread. */
    public static final int STATUS_PENDING = 1;
    /** Bytes are being fetched. */
    public static final int STATUS_DOWNLOADING = 2;
    /** The last attempt failed; a new download call retries. */
    public static final int STATUS_FAILED = 3;
    /** The file is complete at {@link #filePath}. */
    public static final int STATUS_DOWNLOADED = 4;

    /**
     * Key of this state in GameDownloadManager's map.
     */
    public final long id;

    public final String url;

    /**
     * Volatile because it can change through bind or download while a background fetch reads it.
     */
    public volatile String packageName;

    public volatile int status = STATUS_IDLE;

    public volatile String filePath;

    public GameDownloadInfo(long id, String url, String packageName) {
        this.id = id;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "GameDownloadInfo{id=" + id + ", url=" + url + ", packageName=" + packageName
                + ", status=" + status + ", filePath=" + filePath + "}";
    }
}
