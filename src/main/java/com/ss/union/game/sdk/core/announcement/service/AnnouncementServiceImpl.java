/*
 * Serves the announcement feature as a lazily created singleton: queryCount asks the server for
 * the unread total and caches it, and openWindow uses that cache to decide whether to show the
 * announcement page. openWindow needs a successful queryCount first, and until then it fails with
 * the not-queried code. Each failure goes to the caller's callback, or only to the log when no
 * callback is given.
 */
package com.ss.union.game.sdk.core.announcement.service;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.announcement.report.AnnouncementStatHelper;
import com.ss.union.game.sdk.core.announcement.request.AnnouncementCountRequester;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.fragment.AnnouncementFragment;
import com.ss.union.game.sdk.core.announcement.in.LGAnnouncementService;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class AnnouncementServiceImpl implements LGAnnouncementService {
    private static final int NOT_QUERIED_CODE = -200;// 尚未查询
    private static final String NOT_QUERIED_MESSAGE = "请先调用「获取当前公告未读数」接口";

    private static final int NO_ANNOUNCEMENT_CODE = -100;// 无公告
    private static final String NO_ANNOUNCEMENT_MESSAGE = "暂无公告";
    /**
     * Set only by a successful query and never cleared here, so one success unlocks openWindow for
     * the life of this instance; unreadCount keeps the total from the latest success.
     */
    private boolean hasQueried;
    private int unreadCount;

    private AnnouncementServiceImpl() {
    }

    private static volatile AnnouncementServiceImpl instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static AnnouncementServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AnnouncementServiceImpl.class) {
                if (instance == null) {
                    instance = new AnnouncementServiceImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void queryCount(LGQueryAnnouncementCountCallback countCallback) {
        // The wrapper updates the cached state before forwarding, so a caller that opens the
        // window from its own onSuccess already passes the hasQueried check. A failed query leaves
        // the earlier cached values as they were.
        AnnouncementCountRequester.request(new LGQueryAnnouncementCountCallback() {
            @Override
            public void onSuccess(LGAnnouncementCountModel model) {
                hasQueried = true;
                unreadCount = model.total;
                if (countCallback != null) {
                    countCallback.onSuccess(model);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (countCallback != null) {
                    countCallback.onFail(code, message);
                }
            }
        });

        // Recorded on every call, whether or not the request succeeds.
        AnnouncementStatHelper.recordQuery();
    }

    @Override
    public void openWindow(LGAnnouncementWindowCallback windowCallback) {
        if (!hasQueried) {
            if (windowCallback != null) {
                windowCallback.onFail(NOT_QUERIED_CODE, NOT_QUERIED_MESSAGE);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + NOT_QUERIED_MESSAGE);
            }
            return;
        }

        // The checks run in a fixed order: not queried, then no unread items (a total of zero or
        // less), then no configured URL, and the first one that fails returns. For example, with a
        // total of 3 but an empty URL, the caller gets the no-announcement code.
        if (unreadCount <= 0) {
            if (windowCallback != null) {
                windowCallback.onFail(NO_ANNOUNCEMENT_CODE, NO_ANNOUNCEMENT_MESSAGE);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + NO_ANNOUNCEMENT_MESSAGE);
            }
            return;
        }

        String announcementUrl = GameOptionConfig.GameOption.Announcement.getAnnouncementUrl();
        if (TextUtils.isEmpty(announcementUrl)) {
            if (windowCallback != null) {
                windowCallback.onFail(NO_ANNOUNCEMENT_CODE, NO_ANNOUNCEMENT_MESSAGE);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + NO_ANNOUNCEMENT_MESSAGE);
            }
            return;
        }

        // onShow is sent before the fragment is shown, and the same callback, possibly null, is
        // also handed to the fragment.
        if (windowCallback != null) {
            windowCallback.onShow();
        }

        AnnouncementFragment.show(announcementUrl, windowCallback);
    }
}
