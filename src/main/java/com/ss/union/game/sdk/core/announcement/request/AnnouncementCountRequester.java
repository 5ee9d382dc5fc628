package com.ss.union.game.sdk.core.announcement.request;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONObject;

/**
 * Asks the server for the number of unread announcements ({@code data = {"total": n}}).
 */
public class AnnouncementCountRequester {

    private static final String PATH_COUNT = "/game_sdk/light_game/announcement/count";

    private static final int ERROR_NO_DATA = -1;
    private static final String ERROR_NO_DATA_MESSAGE = "no data in the announcement count answer";

    public static void request(final LGQueryAnnouncementCountCallback callback) {
        // The URL is built on each request so that a domain switched in the test tools applies.
        CoreNetClient.post(LGUris.path(PATH_COUNT))
                .param("app_id", AppIdManager.lgAppID())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        LogCoreUtils.logAnnounce("query count error code = " + response.code() + " msg = " + response.message());
                        if (callback != null) {
                            callback.onFail(response.code(), response.message());
                        }
                    }

                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        JSONObject data = response.data == null ? null : response.data.optJSONObject("data");
                        if (data == null) {
                            LogCoreUtils.logAnnounce("query count: " + ERROR_NO_DATA_MESSAGE);
                            if (callback != null) {
                                callback.onFail(ERROR_NO_DATA, ERROR_NO_DATA_MESSAGE);
                            }
                            return;
                        }
                        LGAnnouncementCountModel model = new LGAnnouncementCountModel(data.optInt("total", 0));
                        LogCoreUtils.logAnnounce("query count success total = " + model.total);
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }
                });
    }
}
