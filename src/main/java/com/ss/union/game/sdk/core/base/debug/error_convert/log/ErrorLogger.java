/*
 * Writes one error line under the shared tag, joining the module name, converted code and message
 * with dashes and labels.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.log;

import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.TAG_ERROR;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class ErrorLogger {

    public static void logError(String module, String bcErrorCode, String errorMsg) {
        LogUtils.logErrorInfo(TAG_ERROR," --- " + module + " --- " + "错误码：" + bcErrorCode + " --- " + "错误原因：" + errorMsg);
    }
}
