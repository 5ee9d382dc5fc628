/*
 * A flow step that asks the init-param endpoint for a new app id, sending the current secret app
 * id, a random uuid and a timestamp. finish is called right after the request is sent, so the flow
 * moves on without waiting. The reply is applied later through syncAppId when its message field is
 * "success". Analytics events mark the request, the new id, and any failure together with its
 * stack trace.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.util.Log;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppIdInitItem extends FlowItem {
    /**
     * Resolved once, when the class loads, through LGUris.path.
     */
    private static final String INIT_PARAM_PATH = LGUris.path("/game_sdk/light_game_init_param");

    @Override
    public void doIt() {
        requestAppId();
        // Runs before any response arrives, so a later success updates the app id after the flow
        // has already moved on.
        finish();
    }

    private void requestAppId() {
        PageStater.V1.onEvent("request_appid", AppIdManager.secretAppId());
        // The same uuid is sent with the request and used in the error event, which links the two.
        String uuid = UUID.randomUUID().toString();
        CoreNetClient.get(INIT_PARAM_PATH)
                .urlParam("old", AppIdManager.secretAppId())
                .urlParam("uuid", uuid)
                .urlParam("timestamp", "" + System.currentTimeMillis())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(final ICoreNetRequest request, final CoreNetResponse response) {
                        handleError((ACoreRequestGet<JSONObject>) request, (CoreNetResponse<JSONObject, ACoreRequestGet<JSONObject>>) response);
                    }

                    @Override
                    public void onNetSuccess(final ICoreNetRequest request, final CoreNetResponse response) {
                        handleSuccess((ACoreRequestGet<JSONObject>) request, (CoreNetResponse<JSONObject, ACoreRequestGet<JSONObject>>) response);
                    }

                    public void handleError(ACoreRequestGet<JSONObject> request, CoreNetResponse<JSONObject, ACoreRequestGet<JSONObject>> response) {
                        super.onNetError(request, response);
                        Map<String, Object> params = new HashMap<>();
                        params.put("error_mgs", Log.getStackTraceString(response.error));
                        // Apart from the uuid and the stack-trace map, the error event's fields
                        // are passed as null, zero or empty.
                        PageStater.V1.onEvent("request_appid_error", uuid, null, 0, 0L, "", params);
                    }

                    public void handleSuccess(ACoreRequestGet<JSONObject> request, CoreNetResponse<JSONObject, ACoreRequestGet<JSONObject>> response) {
                        super.onNetSuccess(request, response);
                        // A reply counts only if data is present and message equals "success"; any
                        // other reply is dropped with no event.
                        if (response != null && response.data != null && "success".equals(response.data.optString("message"))) {
                            String newAppId = response.data.optString("data");
                            AppIdManager.syncAppId(newAppId);
                            PageStater.V1.onEvent("get_appid", newAppId);
                        }
                    }
                });
    }

    @Override
    public String toString() {
        return "AppIdInit";
    }
}
