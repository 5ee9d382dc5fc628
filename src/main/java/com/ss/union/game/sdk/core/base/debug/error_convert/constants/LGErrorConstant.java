/*
 * Holds the log tag, the guide text and the two-digit module keys. ErrorConvertServiceImpl joins
 * the keys after the platform prefix to build converted codes such as A0300123.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.constants;

/**
 * <p>@Description: 错误码转换相关常量</p>
 */
public class LGErrorConstant {

    public static final String TAG_ERROR = "GameSDK";
    /**
     * MSG_GUIDE and then URL_GUIDE are appended to every logged error message.
     */
    public static final String MSG_GUIDE = "  请访问以下链接查看修改方案：";
    public static final String URL_GUIDE = "http://api.sdk.example/services/errorcode/home";


    /**
     * 初始化错误码
     */
    public static final String KEY_INIT = "01";

    /**
     * 广告 错误码
     */
    public static final String KEY_AD = "03";

    /**
     * 账户相关错误码
     */
    public static final String KEY_ACCOUNT = "04";

    /**
     * 支付错误码
     */
    public static final String KEY_PAY = "05";

    /**
     * Android错误码
     */
    public static final String KEY_ANDROID = "A";
}
