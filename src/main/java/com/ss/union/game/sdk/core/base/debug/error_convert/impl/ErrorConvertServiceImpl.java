/*
 * Converts module error codes into prefixed, zero-padded codes, and records each code that the
 * remote behaviour-check rules list. handleError maps the module key to a display name and builds
 * the code from the string code if present, else from the numeric one. It then looks up errorCode,
 * then the display name, then the code in the rules, and returns without recording if any level is
 * missing. Recorded entries are de-duplicated by module name, code and raw message, so a repeated
 * error is logged only once. Any exception is caught and printed, and that error is dropped.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.impl;

import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.KEY_ACCOUNT;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.KEY_AD;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.KEY_ANDROID;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.KEY_INIT;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.KEY_PAY;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.MSG_GUIDE;
import static com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant.URL_GUIDE;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckRemote;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.in.IErrorConvertService;
import com.ss.union.game.sdk.core.base.debug.error_convert.log.ErrorLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ErrorConvertServiceImpl implements IErrorConvertService {

    /**
     * Returned as is by getAllConvertError, so callers see entries added later and can change the
     * list.
     */
    public List<ErrorInfo> errCodeList = new ArrayList<>();

    Map<String, String> errorCodeMap = new HashMap<String, String>();

    /**
     * The holder class creates the shared instance on the first call. The public constructor can
     * still make separate instances, each with its own list.
     */
    public static ErrorConvertServiceImpl getErrorConvertService() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ErrorConvertServiceImpl instance = new ErrorConvertServiceImpl();
    }

    public ErrorConvertServiceImpl() {
    }

    @Override
    public void handleError(ErrorConvertEntity errorConvertEntity) {
        try {
            String moduleString = getTypeString(errorConvertEntity.module);
            int originalErrCode = errorConvertEntity.originErrorCode;
            String originalBCErrCode = errorConvertEntity.originBCErrorCode;
            String errorMsg = errorConvertEntity.errorMsg;
            // Only the logged message gets the guide text. The stored ErrorInfo keeps the raw
            // message, and that raw message is what de-duplication compares.
            String logErrorMsg = getErrorMsg(errorConvertEntity.errorMsg);
            String convertErrCode;

            // A null or empty string code selects the numeric path.
            if(!TextUtils.isEmpty(originalBCErrCode)) {
                convertErrCode = getBCErrorCode(errorConvertEntity.module,originalBCErrCode,errorMsg);
            }
            else {
                convertErrCode = getErrorCode(errorConvertEntity.module, originalErrCode);
            }
            // Module entries are keyed by the display name from getTypeString, not by the
            // two-digit key.
            JSONObject errorCodeRules = BehaviourCheckRemote.getRules().optJSONObject("errorCode");
            if (errorCodeRules == null) {
                return;
            }
            JSONObject moduleErrors = errorCodeRules.optJSONObject(moduleString);
            if (moduleErrors == null) {
                return;
            }
            if (!moduleErrors.has(convertErrCode)) {
                return;
            }
            ErrorInfo errorInfo = new ErrorInfo(moduleString, convertErrCode, errorMsg);
            if(!errCodeList.contains(errorInfo)) {
                errCodeList.add(errorInfo);
                ErrorLogger.logError(moduleString,convertErrCode,logErrorMsg);
            }



        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public List<ErrorInfo> getAllConvertError() {
        return errCodeList;
    }


    /**
     * 获取sdk错误码编码
     */
    public String getErrorCode(String module, int originalErrorCode) {
        String errSuffix;
        // A negative code becomes 9 plus four digits of its magnitude, so -12 gives 90012. A
        // non-negative code gets five digits, so 123 gives 00123. Longer values are not cut, so
        // -12345 gives 912345.
        if (originalErrorCode < 0) {
            DecimalFormat df = new DecimalFormat("0000");//小于0,保留四位数
            errSuffix = "9" + df.format(originalErrorCode * -1);
        } else {
            DecimalFormat df = new DecimalFormat("00000");//保留五位数;
            errSuffix = df.format(originalErrorCode);
        }

        // With module 03 and code -12, the result is A0390012. An unrecognised module gets back
        // the bare number with no padding or prefix.
        if (module.equals(KEY_INIT)) {
            return concatErrorCode(KEY_ANDROID, KEY_INIT, errSuffix);
        } else if (module.equals(KEY_AD)) {
            return concatErrorCode(KEY_ANDROID, KEY_AD, errSuffix);
        } else if (module.equals(KEY_ACCOUNT)) {
            return concatErrorCode(KEY_ANDROID, KEY_ACCOUNT, errSuffix);
        } else if (module.equals(KEY_PAY)) {
            return concatErrorCode(KEY_ANDROID, KEY_PAY, errSuffix);
        } else {
            return String.valueOf(originalErrorCode);
        }
    }

    public String getBCErrorCode(String module, String originalErrorCode,String errorMsg) {
        // "7" becomes 00007. A non-numeric code throws NumberFormatException, which handleError
        // catches, so that error is not recorded.
        int num = Integer.parseInt(originalErrorCode);
        String errSuffix = String.format("%05d", num);
        if (module.equals(KEY_INIT)) {
            // There are two remaps to suffix 00004: for init, when the message is exactly this
            // permission text, and for ads, when the code is 1.
            if(errorMsg.equals("尚未检测到全部声明的权限")) {
                errSuffix = String.format("%05d", 4);
            }
            return concatErrorCode(KEY_ANDROID, KEY_INIT, errSuffix);
        } else if (module.equals(KEY_AD)) {
            if(errSuffix.equals("00001")) {
                errSuffix = String.format("%05d", 4);
            }
            return concatErrorCode(KEY_ANDROID, KEY_AD, errSuffix);
        } else if (module.equals(KEY_ACCOUNT)) {
            return concatErrorCode(KEY_ANDROID, KEY_ACCOUNT, errSuffix);
        } else if (module.equals(KEY_PAY)) {
            return concatErrorCode(KEY_ANDROID, KEY_PAY, errSuffix);
        } else {
            // Unrecognised modules get the module string with no platform prefix.
            return module+errSuffix;
        }
    }


    /**
     * 拼接模块Code
     */
    public String concatErrorCode(String key, String module, String errCode) {
       return key + module + errCode;
    }


    public static String getErrorMsg(String msg) {
        return msg + MSG_GUIDE + URL_GUIDE;
    }

    /**
     * A null type throws NullPointerException in the switch, and an unknown key yields an empty
     * name.
     */
    public String getTypeString(String typeString) {
        switch (typeString) {
            case KEY_INIT:
                return "初始化";
            case KEY_AD:
                return "广告";
            case KEY_ACCOUNT:
                return "登录";
            case KEY_PAY:
                return "支付";
            default:
                return "";

        }
    }
}
