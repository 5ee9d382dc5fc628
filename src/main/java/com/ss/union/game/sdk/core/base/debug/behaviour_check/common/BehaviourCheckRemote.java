/*
 * Supplies the behaviour-check rule JSON, reading the copy saved in SharedPreferences and falling
 * back to the bundled LGBDError.json asset. Each getRules call may also start a background fetch,
 * at most once per calendar day. The fetched "data" object replaces the saved copy, so new rules
 * only take effect on a later getRules call. If both sources fail, getRules returns null.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviourCheckRemote {
    private static final String SP_NAME = "SP_NAME_BEHAVIOUR_CHECK";
    private static final String REGULAR_KEY = "SP_KEY_BEHAVIOUR_CHECK_REGULAR";
    private static final String LAST_FETCH_KEY = "SP_KEY_LAST_FETCH_TIME";
    private static final String REGULAR_URL = "https://api.sdk-service.example/client/tools/behavior/detectionRegularV2";

    public static JSONObject getRules() {
        JSONObject jsonObject = readCachedRegular();
        if (jsonObject == null) {
            // 从SharedPreferences中获取失败的话回落从资源缓存文件拉取
            jsonObject = readAssetRegular();
        }
        // Runs after the local read, so the value returned here never comes from this call's
        // network request.
        fetchRegularIfNeeded();
        return jsonObject;
    }

    private static void saveRegular(String regular) {
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        sp.put(REGULAR_KEY, regular);
    }

    private static JSONObject readCachedRegular() {
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        String regularString = sp.getString(REGULAR_KEY);
        // Nothing saved and unparsable saved text both yield null, which sends getRules to the
        // asset.
        if (TextUtils.isEmpty(regularString)) {
            return null;
        }
        try {
            return new JSONObject(regularString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject readAssetRegular() {
        try {
            String assetString = AssetsUtils.readFromAssets(GlobalApplicationUtils.getContext(), "LGBDError.json");
            return new JSONObject(assetString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void fetchRegularIfNeeded() {
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        long lastFetchTime = sp.getLong(LAST_FETCH_KEY);
        long now = System.currentTimeMillis();
        if (DateUtils.isSameDay(lastFetchTime, now)) {
            // 如果上次拉取时间是同一天，不更新
            return;
        }
        // 更新拉取时间
        sp.put(LAST_FETCH_KEY, now);
        CoreNetClient.get(REGULAR_URL).json(new ICoreNetCallback<JSONObject, ACoreRequestGet>() {
            @Override
            public void onNetSuccess(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                super.onNetSuccess(request, response);
                // Only the inner "data" object is saved. A response without it leaves the saved
                // rules unchanged.
                JSONObject data = response.data.optJSONObject("data");
                if (data != null) {
                    saveRegular(data.toString());
                }
            }
        });
    }
}
