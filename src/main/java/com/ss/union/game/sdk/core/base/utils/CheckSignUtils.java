/*
 * Checks a response body against its Data-Sign header value by computing HMAC-MD5 of the body,
 * keyed with the login token joined to a fixed key, and comparing the two strings.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.util.HMacMD5;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;

public class CheckSignUtils {
    public static final String KEY_HTTP_HEADER_SIGN = "Data-Sign";

    private static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    public static boolean checkSign(String respData, String sign) {

        String generateSign = null;
        try {
            generateSign = HMacMD5.hmacMD5((LGAccountDataUtil.getLoginToken() + SECURITY_KEY).getBytes(), respData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception, including one from a null body, leaves the result null, so the check
        // fails; a null sign also fails through equals.
        if (generateSign == null) {
            LogUtils.log("generateSign is null...");
            return false;
        }

        // 比较
        return generateSign.equals(sign);

    }
}
