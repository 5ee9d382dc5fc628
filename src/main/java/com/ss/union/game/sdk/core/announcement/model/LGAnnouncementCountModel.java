package com.ss.union.game.sdk.core.announcement.model;

/**
 * Result of the unread-announcement count query.
 */
public class LGAnnouncementCountModel {

    /**
     * Number of unread announcements.
     */
    public int total;

    public LGAnnouncementCountModel(int total) {
        this.total = total;
    }
}
