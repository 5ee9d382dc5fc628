/*
 * A caller takes the one shared DetectionApi from getDetectionApi and asks it for a report. The
 * API runs the init check right away on the calling thread and collects one JSON message text for
 * each empty string. It wraps the single resulting item in a new report and posts delivery to the
 * main thread. This API never calls the callback's onFail.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;
import com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-check of the game's SDK integration, from what the SDK can check on its own: the item
 * "init" fails when a config string that init needs (lg_app_id, lg_app_name_v2, lg_app_channel)
 * is empty. Codes 1, 2 and 3 match the "param"/"初始化" rules of LGBDError.json.
 */
public class LGDetectionManager {

    public static final String KEY_INIT = "init";

    /**
     * Builds detection reports.
     */
    public interface DetectionApi {
        /**
         * The report is delivered later on the main thread.
         */
        void generateDetectionReport(DetectionCallback<DetectionReport> callback);
    }

    /**
     * Holds no state, so one instance serves every caller; each call builds its own report, so
     * concurrent calls share no items.
     */
    private static final DetectionApi API = new DetectionApi() {
        @Override
        public void generateDetectionReport(final DetectionCallback<DetectionReport> callback) {
            final DetectionReport report = new DetectionReport();
            report.items.add(checkInit());
            // Only delivery is deferred, since the check has already finished by now. The null
            // test on the callback runs on the main thread, and a null callback just drops the
            // report.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(report);
                    }
                }
            });
        }
    };

    public static DetectionApi getDetectionApi() {
        return API;
    }

    private static DetectionItem checkInit() {
        List<String> messages = new ArrayList<>();
        // The checks run in this fixed order, so messages are ordered by code: with lg_app_name_v2
        // and lg_app_channel empty, the list holds code 2 then code 3 and the state below is FAIL.
        addIfEmpty(messages, "lg_app_id", 1);
        addIfEmpty(messages, "lg_app_name_v2", 2);
        addIfEmpty(messages, "lg_app_channel", 3);
        // SUCCESS only when none of the three strings added a message.
        LGDetectionConstant.DetectionState state = messages.isEmpty()
                ? LGDetectionConstant.DetectionState.SUCCESS : LGDetectionConstant.DetectionState.FAIL;
        return new DetectionItem(KEY_INIT, state, messages);
    }

    private static void addIfEmpty(List<String> messages, String name, int code) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one counts as not
        // configured.
        if (!TextUtils.isEmpty(ResourceUtils.getString(name, ""))) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("code", code);
            message.put("error", name + " 未配置 / " + name + " is empty");
            message.put("guide", "在游戏的 res/values 中配置字符串 " + name + " / Declare the string " + name + " in the game's res/values");
            message.put("doc", LGErrorConstant.URL_GUIDE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messages.add(message.toString());
    }
}
