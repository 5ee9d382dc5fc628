package com.ss.union.game.sdk.core.announcement.in;

import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;

/**
 * The game's announcement API: query the unread count, then open the window.
 */
public interface LGAnnouncementService {

    void queryCount(LGQueryAnnouncementCountCallback countCallback);

    void openWindow(LGAnnouncementWindowCallback windowCallback);
}
