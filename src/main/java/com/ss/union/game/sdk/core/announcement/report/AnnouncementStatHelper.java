package com.ss.union.game.sdk.core.announcement.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;

/**
 * Reports announcement events.
 */
public class AnnouncementStatHelper {

    private static final String EVENT_QUERY = "announcement_query_count";

    /**
     * The game asked for the unread count.
     */
    public static void recordQuery() {
        PageStater.onEvent(EVENT_QUERY, new HashMap<String, String>());
    }
}
