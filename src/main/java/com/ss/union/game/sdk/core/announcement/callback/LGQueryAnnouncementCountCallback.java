package com.ss.union.game.sdk.core.announcement.callback;

import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;

/**
 * The game's answer from the unread-announcement count query.
 */
public interface LGQueryAnnouncementCountCallback {

    void onSuccess(LGAnnouncementCountModel model);

    void onFail(int code, String message);
}
