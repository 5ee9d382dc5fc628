/*
 * Posts a Douyin auth code, the optional name and ID number, and the SDK app id to the
 * identify_validate endpoint, then turns the reply into a callback. A reply whose body holds a
 * data object becomes onSuccess with a parsed DyRealNameEntity. A reply without one becomes onFail
 * with a fixed code, and a network error passes the response's own code and message to onFail.
 */
package com.ss.union.game.sdk.core.base.third.realname;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONObject;

/**
 * Sends a Douyin auth code (with the name and ID number when the player typed them) to the SDK
 * server, which validates the real name through Douyin and answers validated / adult.
 */
public class DyRealNameRequester {
    /**
     * Relative path; LGUris.path turns it into the request address.
     */
    private static final String PATH = "/game_sdk/light_game/identify_validate/douyin";

    /**
     * userName and idCard may be null: then the server uses the identity Douyin holds.
     */
    public static void request(String authCode, String userName, String idCard, final DyRealNameCallback callback) {
        CoreNetClient.post(LGUris.path(PATH))
                .param("auth_code", authCode)
                .param("identify_name", userName)
                .param("identify_code", idCard)
                .param("app_id", AppIdManager.lgAppID())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // A null body and a body without a data object are both treated as a
                        // failed request.
                        JSONObject data = response.data == null ? null : response.data.optJSONObject("data");
                        if (callback == null) {
                            return;
                        }
                        if (data == null) {
                            // Fixed code and message used when the reply has no data object.
                            callback.onFail(10007, "网络请求失败，请重试(100017)");
                        } else {
                            callback.onSuccess(DyRealNameEntity.parse(data));
                        }
                    }

                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The error is logged even when no callback was given.
                        super.onNetError(request, response);
                        LogCoreUtils.logDyAuthorization("dy real name request error code = " + response.code() + " msg = " + response.message());
                        if (callback != null) {
                            callback.onFail(response.code(), response.message());
                        }
                    }
                });
    }
}
