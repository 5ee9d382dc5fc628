/*
 * Turns SDK API error codes for ads, payment and login into behaviour-check errors when checking
 * is enabled. Each handler looks up the rule for its module and passes the result to the
 * dispatcher and the error-convert service. When the rule came only from the module default, the
 * handler also uploads the raw code and message through BehaviourReporter. The ad handler does all
 * of this only when a rule is found, while the payment and login handlers dispatch and convert
 * even when obtain returns null.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdErrorTypes.AdUnitInfo;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.reporter.BehaviourReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.dispatcher.BehaviourCheckDispatcher;
import com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

public class BehaviourCheckReporter {
    public static String TAG = "LGBehaviourCheck";

    public static void handleAdApiError(AdUnitInfo adUnitInfo, BehaviourType behaviourType, int errorCode, String errorMessage) {
        if (!BehaviourCheckConfig.isEnabled()) {
            return;
        }
        BehaviourCheckError error = BehaviourCheckError.obtain(
                BehaviourCheckKeys.API,
                BehaviourCheckKeys.AD,
                String.valueOf(errorCode),
                errorMessage);

        if (error != null) {
            // unit_ad_id and ad_appid are added only when non-null. unit_ad_type always comes from
            // the behaviour type's key, for example "reward" for REWARD_VIDEO_AD.
            if (adUnitInfo.unitAdId != null) {
                error.extras.put("unit_ad_id", adUnitInfo.unitAdId);
            }
            error.extras.put("unit_ad_type", behaviourType.getKey());
            if (AppIdManager.adAppID() != null) {
                error.extras.put("ad_appid", AppIdManager.adAppID());
            }
            BehaviourCheckDispatcher.getInstance().report(behaviourType, errorMessage, error);
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(
                    LGErrorConstant.KEY_AD,
                    String.valueOf(errorCode),
                    errorMessage
            ));

            // fromDefault means the code has no rule entry of its own, so the extras are uploaded
            // together with the raw code and message.
            if (error.fromDefault) {
                BehaviourReporter.report(
                        BehaviourCheckKeys.API, BehaviourCheckKeys.AD,
                        String.valueOf(errorCode), errorMessage, error.extras);
            }
        }

    }

    public static void handlePayApiError(int errorCode, String errorMessage) {
        if (!BehaviourCheckConfig.isEnabled()) {
            return;
        }
        BehaviourCheckError error = BehaviourCheckError.obtain(
                BehaviourCheckKeys.API,
                BehaviourCheckKeys.PAY,
                String.valueOf(errorCode),
                errorMessage);

        // Unlike the ad path, the upload happens before dispatching.
        if (error != null && error.fromDefault) {
            BehaviourReporter.report(
                    BehaviourCheckKeys.API, BehaviourCheckKeys.PAY,
                    String.valueOf(errorCode), errorMessage, error.extras);
        }
        BehaviourCheckDispatcher.getInstance().report(BehaviourType.PAY, errorMessage, error);
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(
                LGErrorConstant.KEY_PAY,
                String.valueOf(errorCode),
                errorMessage
        ));
    }

    public static void handleAccountApiError(int errorCode, String errorMessage) {
        if (!BehaviourCheckConfig.isEnabled()) {
            return;
        }
        // Code -1004 is dropped before any lookup, so it is not dispatched, converted or uploaded.
        if (errorCode == -1004) {
            return;
        }
        BehaviourCheckError error = BehaviourCheckError.obtain(
                BehaviourCheckKeys.API,
                BehaviourCheckKeys.LOGIN,
                String.valueOf(errorCode),
                errorMessage);

        if (error != null && error.fromDefault) {
            BehaviourReporter.report(
                    BehaviourCheckKeys.API, BehaviourCheckKeys.LOGIN,
                    String.valueOf(errorCode), errorMessage, error.extras);
        }
        BehaviourCheckDispatcher.getInstance().report(BehaviourType.ACCOUNT, errorMessage, error);
        // Here the error code is passed as an int rather than as a string.
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(
                LGErrorConstant.KEY_ACCOUNT,
                errorCode,
                errorMessage
        ));
    }

    public static void handleReflectError(String behaviourType, Exception e) {
    }
}
