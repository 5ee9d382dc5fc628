/*
 * Runs start-up checks for SDK initialization and sends each problem found to the behaviour-check
 * dispatcher. A synchronous comparison of two applog scheme values comes first. Then an
 * asynchronous detection report is requested, and each issue in its failed init item is parsed
 * from JSON, reported to both the dispatcher and the error-convert service, and signalled to the
 * caller's callback. The callback therefore fires once per parsed issue, and only after the report
 * arrives, not when check returns.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.checker;

import android.os.Handler;
import android.os.Message;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckKeys;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.dispatcher.BehaviourCheckDispatcher;
import com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitChecker {

    /**
     * The callback receives an empty Message for each init issue. It is not called for the applog
     * mismatch or when nothing fails.
     */
    public static void check(Handler.Callback callback) {
        // The scheme from AppIdManager is the receiver of equals, so it must be non-null here. Any
        // mismatch with the configured scheme is reported as static check code "2" in the applog
        // module, with an empty detail.
        if (!AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema())) {
            BehaviourCheckDispatcher.getInstance().report(
                    BehaviourType.APPLOG,
                    BehaviourCheckError.obtain(
                            BehaviourCheckKeys.STATIC,
                            BehaviourCheckKeys.APPLOG,
                            "2",
                            ""));
        }
        // Runs after the applog check, so a scheme mismatch is dispatched before any init issue.
        reportInitFailures(callback);
    }

    private static void reportInitFailures(Handler.Callback callback) {
        LGDetectionManager.getDetectionApi().generateDetectionReport(new DetectionCallback<DetectionReport>() {
            @Override
            public void onSuccess(DetectionReport detectionReport) {
                DetectionItem detectionItem = findInitItem(detectionReport);
                // Only a FAIL state produces reports. A missing init item, any other state or a
                // null message list ends the callback without doing anything.
                if (detectionItem != null && detectionItem.getState() == LGDetectionConstant.DetectionState.FAIL) {
                    List<String> issueList = detectionItem.getMessages();
                    if (issueList != null) {
                        for (String issue : issueList) {
                            // 解析json字符串
                            JSONObject jsonObject = null;
                            // Each message is expected to be a JSON object. One that does not
                            // parse is logged and skipped, so it neither reports nor triggers the
                            // callback.
                            try {
                                jsonObject = new JSONObject(issue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }
                            // Missing fields fall back to 0 from optInt and to an empty string
                            // from optString, so an issue without "code" is reported as code "0".
                            int code = jsonObject.optInt("code");
                            String doc = jsonObject.optString(BehaviourCheckKeys.DOC);
                            String guide = jsonObject.optString(BehaviourCheckKeys.GUIDE);
                            String error = jsonObject.optString(BehaviourCheckKeys.ERROR);
                            // The parsed error, guide and doc are passed as detail, solution and
                            // doc, so a non-empty guide or doc here takes priority over the rule
                            // config. obtain can still return null when rules are not loaded or
                            // the module has no entry.
                            BehaviourCheckDispatcher.getInstance().report(
                                    BehaviourType.INIT,
                                    BehaviourCheckError.obtain(
                                            BehaviourCheckKeys.PARAM,
                                            BehaviourCheckKeys.INIT,
                                            String.valueOf(code),
                                            error,
                                            guide,
                                            doc));
                            // The same issue also goes to the error-convert service under the
                            // init category.
                            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(
                                    LGErrorConstant.KEY_INIT,
                                    String.valueOf(code),
                                    error
                            ));
                            // A new Message is sent per issue, so three parsed issues give three
                            // calls.
                            callback.handleMessage(Message.obtain());
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {

            }

            // Returns the first item whose key equals LGDetectionManager.KEY_INIT. It returns null
            // for a null report, a null or empty item list, or no match.
            private DetectionItem findInitItem(DetectionReport detectionReport) {
                if (detectionReport == null || detectionReport.items == null || detectionReport.items.isEmpty()) {
                    return null;
                }

                for (DetectionItem detectionItem : detectionReport.items) {
                    if (detectionItem.key.equals(LGDetectionManager.KEY_INIT)) {
                        return detectionItem;
                    }
                }

                return null;
            }
        });
    }
}
