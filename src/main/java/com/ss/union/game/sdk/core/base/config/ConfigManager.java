/*
 * Loads the SDK's static configuration into separate holders for app, login, push, pay and package
 * settings, then serves it through static getters. init picks one source for all of them: the
 * third-party parameter JSON held by ThirdParamsConfigManager when it is in memory or can be
 * loaded from its cache, otherwise the app's resources read through ResourceUtils. Each holder
 * keeps its values in static fields that its parse methods overwrite. Most reads pass the field's
 * current value as the fallback, so a missing key leaves the earlier value in place. Ad bidding
 * config works apart from init: a caller-supplied JSON feeds it, and it is mirrored into an
 * SPUtils store.
 */
package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.component.ComponentInitializer;

import org.json.JSONObject;

/**
 * Config管理类
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    /**
     * Must run before the getters are relied on; until then every field holds its initializer. It
     * is synchronized so two callers cannot interleave the parse passes. The JSON branch runs
     * whenever jsonObject is non-null, whether it was already in memory or was loaded just above.
     * All holders read resources only when it is still null.
     */
    public static synchronized void init() {
        if (ThirdParamsConfigManager.hasThirdParamsConfigExists()) {
            LogUtils.log(TAG, "参数缓存存在");
            // Loads from the cache only when nothing is in memory, so an object that is already
            // loaded is reused, not read again.
            if (ThirdParamsConfigManager.jsonObject == null) {
                ThirdParamsConfigManager.loadThirdParamsConfig();
                LogUtils.log(TAG, "从内存中取出");
            }
        }
        if (ThirdParamsConfigManager.jsonObject != null) {
            // Every parseFromThirdConfig reads ThirdParamsConfigManager.jsonObject directly with
            // no null check, which is why this branch requires it to be non-null.
            AppConfig.parseFromThirdConfig();
            LoginConfig.parseFromThirdConfig();
            PushConfig.parseFromThirdConfig();
            PayConfig.parseFromThirdConfig();
            PackageConfig.parseFromThirdConfig();
            LogUtils.log(TAG, "ThirdParamsConfigManager.jsonObject != null");
        } else {
            // PackageConfig is parsed last. This order does not matter to AppConfig.isGmPackage,
            // which reads the package name when it is called, not during parse.
            AppConfig.parse();
            LoginConfig.parse();
            PushConfig.parse();
            PayConfig.parse();
            PackageConfig.parse();
            LogUtils.log(TAG, "ThirdParamsConfigManager.jsonObject == null");
        }
    }

    /**
     * App-wide flags and texts. The resource path sets every field. The JSON path does not read
     * the two game-stage keys, so with JSON config those fields keep their initializers or values
     * from an earlier resource parse.
     */
    public static final class AppConfig {


        private static String mAppName = "";
        private static String mChannel = "";
        private static String mAppCompanyName = "";
        private static String mAppCompanyRegisterAddress = "";
        private static String mAppPrivacyUpdateTime = "";
        private static String mAppPrivacyValidTime = "";

        /**
         * 是否是OHAYOO产品
         */
        private static boolean mIsOhayooProduct = false;

        private static boolean mIsDebug = false;

        /**
         * 是否展示闪屏效果
         */
        private static boolean mIsOpenSplashEffect = false;
        private static String mAppLogSchema = "";
        private static boolean mIsShowHealthAdvice;
        private static int mAgeTipsType = -1;
        private static boolean mIsOpenAdFunction = true;
        private static boolean mIsOpenEnvCheck = true;

        private static String mLoggerPrefix = "LG_LOGGER";
        /**
         * 当前游戏阶段
         */
        private static int mCurrentGameStage = 2;
        /**
         * A nonzero value here overrides mCurrentGameStage in currentGameStage; 0 means no
         * override.
         */
        private static int mCurrentGameStageUnity = 0;

        /**
         * 是否为游戏平台联运游戏
         */
        private static boolean mIsGamePlatformSdk = false;

        private static boolean mIsActiveDeviceAntiaddiction = false;

        /**
         * Reads each value from app resources by key. The field's current value is passed as the
         * default, so a key with no resource keeps the earlier value. mCurrentGameStageUnity is
         * read before mCurrentGameStage, but currentGameStage combines them only when called, so
         * this order does not change its result.
         */
        private static void parse() {

            /*----------------------apk基本信息----------------------*/
            mChannel = ResourceUtils.getString("lg_app_channel", mChannel);
            mAppName = ResourceUtils.getString("lg_app_name_v2", mAppName);
            mAppCompanyName = ResourceUtils.getString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = ResourceUtils.getString("lg_app_company_register_address", mAppCompanyRegisterAddress);
            mAppPrivacyUpdateTime = ResourceUtils.getString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = ResourceUtils.getString("lg_privacy_time_valid", mAppPrivacyValidTime);

            mIsOhayooProduct = ResourceUtils.getBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            mIsDebug = ResourceUtils.getBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = ResourceUtils.getString("lg_applog_scheme", mAppLogSchema);
            mIsOpenSplashEffect = ResourceUtils.getBoolean("lg_splash_effect_switch_v2", mIsOpenSplashEffect);
            mIsShowHealthAdvice = ResourceUtils.getBoolean("lg_health_advice_switch", mIsShowHealthAdvice);
            mAgeTipsType = ResourceUtils.getInteger("lg_age_tips_type", mAgeTipsType);
            mIsOpenAdFunction = ResourceUtils.getBoolean("lg_ad_function_switch", mIsOpenAdFunction);
            mIsOpenEnvCheck = ResourceUtils.getBoolean("lg_env_check_switch", mIsOpenEnvCheck);
            mLoggerPrefix = ResourceUtils.getString("lg_logger_prefix", mLoggerPrefix);
            mIsGamePlatformSdk = ResourceUtils.getBoolean("lg_is_game_platform_sdk", mIsGamePlatformSdk);
            mIsActiveDeviceAntiaddiction = ResourceUtils.getBoolean("lg_active_device_antiaddiction_switch", mIsActiveDeviceAntiaddiction);
            mCurrentGameStageUnity = ResourceUtils.getInteger("lg_current_game_stage_unity", mCurrentGameStageUnity);
            mCurrentGameStage = ResourceUtils.getInteger("lg_current_game_stage", mCurrentGameStage);

        }

        /**
         * Uses the same keys as parse, but takes them from the JSON. optString, optBoolean and
         * optInt return the given fallback when a key is absent or its value cannot be coerced, so
         * the current field value survives. For example, "true" as a string still reads as true,
         * while a non-numeric string for lg_age_tips_type keeps the old number.
         */
        private static void parseFromThirdConfig() {
            JSONObject appConf = ThirdParamsConfigManager.jsonObject;

            mChannel = appConf.optString("lg_app_channel", mChannel);
            mAppName = appConf.optString("lg_app_name_v2", mAppName);
            mAppCompanyName = appConf.optString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = appConf.optString("lg_app_company_register_address", mAppCompanyRegisterAddress);
            mAppPrivacyUpdateTime = appConf.optString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = appConf.optString("lg_privacy_time_valid", mAppPrivacyValidTime);
            mIsOhayooProduct = appConf.optBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            mIsDebug = appConf.optBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = appConf.optString("lg_applog_scheme", mAppLogSchema);
            mIsOpenSplashEffect = appConf.optBoolean("lg_splash_effect_switch_v2", mIsOpenSplashEffect);
            mIsShowHealthAdvice = appConf.optBoolean("lg_health_advice_switch", mIsShowHealthAdvice);
            mAgeTipsType = appConf.optInt("lg_age_tips_type", mAgeTipsType);
            mIsOpenAdFunction = appConf.optBoolean("lg_ad_function_switch", mIsOpenAdFunction);
            mIsOpenEnvCheck = appConf.optBoolean("lg_env_check_switch", mIsOpenEnvCheck);
            mLoggerPrefix = appConf.optString("lg_logger_prefix", mLoggerPrefix);
            mIsGamePlatformSdk = appConf.optBoolean("lg_is_game_platform_sdk", mIsGamePlatformSdk);
            mIsActiveDeviceAntiaddiction = appConf.optBoolean("lg_active_device_antiaddiction_switch", mIsActiveDeviceAntiaddiction);
        }


        /**
         * True only when the channel is exactly "gmpkg" and the package name contains the marker
         * text. Both checks are needed; for example, channel "gmpkg" with a package name that
         * lacks the marker gives false. The result depends on PackageConfig having been parsed.
         */
        public static boolean isGmPackage() {
            return "gmpkg".equals(mChannel) && PackageConfig.getPackageName().contains("GMbaibao");
        }

        public static boolean appIsOhayooProduct() {
            return mIsOhayooProduct;
        }

        public static String appName() {
            return mAppName;
        }

        public static String appChannel() {
            return mChannel;
        }

        public static String appCompanyName() {
            return mAppCompanyName;
        }

        public static String appCompanyRegisterAddress() {
            return mAppCompanyRegisterAddress;
        }

        public static String appPrivacyUpdateTime() {
            return mAppPrivacyUpdateTime;
        }

        public static String appPrivacyValidTime() {
            return mAppPrivacyValidTime;
        }

        public static boolean isDebug() {
            return mIsDebug;
        }

        public static String appLogSchema() {
            return mAppLogSchema;
        }

        public static boolean isOpenSplashEffect() {
            return mIsOpenSplashEffect;
        }

        public static boolean isShowHealthAdvice() {
            return mIsShowHealthAdvice;
        }

        public static int ageTipsType() {
            return mAgeTipsType;
        }

        public static boolean isOpenEnvCheck() {
            return mIsOpenEnvCheck;
        }

        public static boolean isOpenAdFunction() {
            return mIsOpenAdFunction;
        }

        public static String loggerPrefix() {
            return mLoggerPrefix;
        }

        /**
         * Example: unity stage 0 and stage 2 gives 2. A unity stage of 3 gives 3, whatever
         * mCurrentGameStage holds.
         */
        public static int currentGameStage() {
            return mCurrentGameStageUnity != 0 ? mCurrentGameStageUnity : mCurrentGameStage;
        }

        public static boolean isGamePlatformSdk() {
            return mIsGamePlatformSdk;
        }

        /**
         * 是否激活设备防沉迷
         */
        public static boolean isActiveDeviceAntiaddiction() {
            return mIsActiveDeviceAntiaddiction;
        }
    }

    /**
     * Login behaviour. The login mode is updated only when ComponentInitializer.isSupported() is
     * true; otherwise mLoginMode keeps its prior value. In that case isNoUserLogin reports no
     * login anyway, so the stale mode has no effect on isSilentLogin or isDialogLogin.
     */
    public static final class LoginConfig {

        /**
         * Numeric codes stored in mLoginMode. The resource config gives these numbers directly,
         * while the JSON config names the mode as text that is mapped onto them.
         */
        private interface LoginMode {
            /**
             * 静默登录
             */
            int LOGIN_SILENT = 1;
            /**
             * 常规登录
             */
            int LOGIN_NORMAL = 2;
        }

        private static boolean mIsAccountEnable = false;
        /**
         * 登录模式
         */
        private static int mLoginMode = LoginMode.LOGIN_NORMAL;
        /**
         * 静默登录失败是否显示Toast提示，仅静默登录有效
         */
        private static boolean mSilentLoginFailShowToastSwitch = true;
        /**
         * 是否使用昵称系统
         */
        private static boolean mNickNameSystemSwitch = true;

        /**
         * 是否允许游客登录
         */
        private static boolean mAllowGuestLoginSwitch = true;

        /**
         * 是否使用游客登录按钮
         */
        private static boolean mCanShowGuestLoginButton = true;

        /**
         * 一键登陆appID,cm表示移动
         */
        private static String mOneKeyCMAppID = "";
        /**
         * 一键登陆appKey,cm表示移动
         */
        private static String mOneKeyCMAppKey = "";

        /**
         * 一键登陆appID,cu表示联通
         */
        private static String mOneKeyCUAppID = "";
        /**
         * 一键登陆appKey,cu表示联通
         */
        private static String mOneKeyCUAppKey = "";

        /**
         * 一键登陆appID,ct表示电信
         */
        private static String mOneKeyCTAppID = "";
        /**
         * 一键登陆appKey,ct表示电信
         */
        private static String mOneKeyCTAppKey = "";

        /**
         * For the mode, the default passed is LOGIN_NORMAL rather than the current value. Any
         * number other than 1 or 2 is coerced to LOGIN_NORMAL; for example, 3 becomes 2. So after
         * parsing, mLoginMode is always 1 or 2.
         */
        private static void parse() {
            mIsAccountEnable = ResourceUtils.getBoolean("lg_account_enable", mIsAccountEnable);
            if (ComponentInitializer.isSupported()) {
                mLoginMode = ResourceUtils.getInteger("lg_account_login_mode", LoginMode.LOGIN_NORMAL);
                if (mLoginMode != LoginMode.LOGIN_NORMAL && mLoginMode != LoginMode.LOGIN_SILENT) {
                    mLoginMode = LoginMode.LOGIN_NORMAL;
                }
            }

            mSilentLoginFailShowToastSwitch = ResourceUtils.getBoolean("lg_account_silent_login_fail_show_toast_switch", mSilentLoginFailShowToastSwitch);
            mNickNameSystemSwitch = ResourceUtils.getBoolean("lg_account_nick_name_system_switch", mNickNameSystemSwitch);
            mAllowGuestLoginSwitch = ResourceUtils.getBoolean("lg_account_guest_login_switch", mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = ResourceUtils.getBoolean("lg_account_can_show_guest_login_button", mCanShowGuestLoginButton);
            mOneKeyCMAppID = ResourceUtils.getString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = ResourceUtils.getString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = ResourceUtils.getString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = ResourceUtils.getString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);


        }

        /**
         * Mirrors parse for the JSON source; only the login mode is decoded differently, from text
         * rather than a number.
         */
        private static void parseFromThirdConfig() {
            JSONObject appConf = ThirdParamsConfigManager.jsonObject;

            mIsAccountEnable = appConf.optBoolean("lg_account_enable", mIsAccountEnable);
            if (ComponentInitializer.isSupported()) {
                // A missing key defaults to "WINDOW_LOGIN", which maps to LOGIN_NORMAL. Any other
                // text, including an empty string, selects LOGIN_SILENT, so this path also yields
                // only 1 or 2.
                String mode = appConf.optString("lg_account_login_mode", "WINDOW_LOGIN");
                if ("WINDOW_LOGIN".equals(mode)) {
                    mLoginMode = LoginMode.LOGIN_NORMAL;
                } else {
                    mLoginMode = LoginMode.LOGIN_SILENT;
                }
                LogUtils.log(TAG, "跨端提示解析 mLoginMode" + mLoginMode);
            }
            mSilentLoginFailShowToastSwitch = appConf.optBoolean("lg_account_silent_login_fail_show_toast_switch", mSilentLoginFailShowToastSwitch);
            mNickNameSystemSwitch = appConf.optBoolean("lg_account_nick_name_system_switch", mNickNameSystemSwitch);
            mAllowGuestLoginSwitch = appConf.optBoolean("lg_account_guest_login_switch", mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = appConf.optBoolean("lg_account_can_show_guest_login_button", mCanShowGuestLoginButton);
            mOneKeyCMAppID = appConf.optString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = appConf.optString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = appConf.optString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = appConf.optString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = appConf.optString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = appConf.optString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);
        }

        /**
         * 是否不使用用户登录模块，true:不使用, false:使用
         */
        public static boolean isNoUserLogin() {
            // True when the component is unsupported or accounts are disabled. Support is checked
            // on every call, not cached at parse time.
            return !ComponentInitializer.isSupported() || !mIsAccountEnable;
        }

        /**
         * This and isDialogLogin both return false when there is no user login. When login is on,
         * mLoginMode is always 1 or 2, so exactly one of the two is true.
         */
        public static boolean isSilentLogin() {
            return !isNoUserLogin() && mLoginMode == LoginMode.LOGIN_SILENT;
        }

        public static boolean isDialogLogin() {
            return !isNoUserLogin() && mLoginMode == LoginMode.LOGIN_NORMAL;
        }

        /**
         * Returns the raw code even when login is disabled, unlike isSilentLogin and
         * isDialogLogin.
         */
        public static int loginMode() {
            return mLoginMode;
        }

        public static boolean canShowToastWhenSilentLoginFail() {
            return mSilentLoginFailShowToastSwitch;
        }


        /**
         * 是否使用昵称系统
         */
        public static boolean isUseNickNameSystem() {
            return mNickNameSystemSwitch;
        }

        public static boolean isAllowGuestLoginSwitch() {
            return mAllowGuestLoginSwitch;
        }

        public static boolean canShowGuestLoginButton() {
            return mCanShowGuestLoginButton;
        }

        public static String oneKeyCMAppID() {
            return mOneKeyCMAppID;
        }

        public static String getOneKeyCMAppKey() {
            return mOneKeyCMAppKey;
        }

        public static String oneKeyCUAppID() {
            return mOneKeyCUAppID;
        }

        public static String getOneKeyCUAppKey() {
            return mOneKeyCUAppKey;
        }

        public static String oneKeyCTAppID() {
            return mOneKeyCTAppID;
        }

        public static String getOneKeyCTAppKey() {
            return mOneKeyCTAppKey;
        }
    }

    public static final class PayConfig {
        private static String payKey = "";

        /**
         * The current value is the fallback, so a missing key keeps any key set by an earlier
         * parse.
         */
        private static void parse() {
            payKey = ResourceUtils.getString("lg_pay_key", payKey);
        }

        private static void parseFromThirdConfig() {
            payKey = ThirdParamsConfigManager.jsonObject.optString("lg_pay_key", payKey);
        }

        public static String getPayKey() {
            return payKey;
        }
    }

    /**
     * Push-service credentials, one id/key pair per vendor, plus one debug flag.
     */
    public static final class PushConfig {
        private static boolean isOpenDebug = false;
        private static String hw_app_id = "";
        private static String hw_app_key = "";
        private static String umeng_app_key = "";
        private static String umeng_message_secret = "";

        private static String xm_app_id = "";
        private static String xm_app_key = "";

        private static String mz_app_id = "";
        private static String mz_app_key = "";

        private static String oppo_app_secret = "";
        private static String oppo_app_key = "";

        private static String vivo_app_id = "";
        private static String vivo_app_key = "";

        private static void parse() {
            // The debug flag falls back to false, not its current value, so each parse resets it
            // unless the key is present.
            isOpenDebug = ResourceUtils.getBoolean("lg_push_debug_switch", false);
            hw_app_id = ResourceUtils.getString("huawei_appId", hw_app_id);
            hw_app_key = ResourceUtils.getString("huawei_app_key", hw_app_key);

            umeng_app_key = ResourceUtils.getString("umeng_app_key", umeng_app_key);
            umeng_message_secret = ResourceUtils.getString("umeng_message_secret", umeng_message_secret);

            xm_app_id = ResourceUtils.getString("xiaomi_push_app_id", xm_app_id);
            xm_app_key = ResourceUtils.getString("xiaomi_push_app_key", xm_app_key);

            mz_app_id = ResourceUtils.getString("meizu_push_app_id", mz_app_id);
            mz_app_key = ResourceUtils.getString("meizu_push_app_key", mz_app_key);

            oppo_app_key = ResourceUtils.getString("oppo_push_app_key", oppo_app_key);
            oppo_app_secret = ResourceUtils.getString("oppo_push_app_secret", oppo_app_secret);

            vivo_app_id = ResourceUtils.getString("vivo_app_id", vivo_app_id);
            // The field vivo_app_key is read from the key "vivo_api_key"; the JSON path uses the
            // same key.
            vivo_app_key = ResourceUtils.getString("vivo_api_key", vivo_app_key);

        }

        private static void parseFromThirdConfig() {
            JSONObject appConf = ThirdParamsConfigManager.jsonObject;

            // As in parse, the debug flag resets to false when the key is absent.
            isOpenDebug = appConf.optBoolean("lg_push_debug_switch", false);
            hw_app_id = appConf.optString("huawei_appId", hw_app_id);
            hw_app_key = appConf.optString("huawei_app_key", hw_app_key);

            umeng_app_key = appConf.optString("umeng_app_key", umeng_app_key);
            umeng_message_secret = appConf.optString("umeng_message_secret", umeng_message_secret);

            xm_app_id = appConf.optString("xiaomi_push_app_id", xm_app_id);
            xm_app_key = appConf.optString("xiaomi_push_app_key", xm_app_key);

            mz_app_id = appConf.optString("meizu_push_app_id", mz_app_id);
            mz_app_key = appConf.optString("meizu_push_app_key", mz_app_key);

            oppo_app_key = appConf.optString("oppo_push_app_key", oppo_app_key);
            oppo_app_secret = appConf.optString("oppo_push_app_secret", oppo_app_secret);

            vivo_app_id = appConf.optString("vivo_app_id", vivo_app_id);
            vivo_app_key = appConf.optString("vivo_api_key", vivo_app_key);
        }

        public static boolean isDebug() {
            return isOpenDebug;
        }

        public static String getHw_app_id() {
            return hw_app_id;
        }

        public static String getHw_app_key() {
            return hw_app_key;
        }

        public static String getUmeng_app_key() {
            return umeng_app_key;
        }

        public static String getUmeng_message_secret() {
            return umeng_message_secret;
        }

        public static String getXm_app_id() {
            return xm_app_id;
        }

        public static String getXm_app_key() {
            return xm_app_key;
        }

        public static String getMz_app_id() {
            return mz_app_id;
        }

        public static String getMz_app_key() {
            return mz_app_key;
        }

        public static String getOppo_app_secret() {
            return oppo_app_secret;
        }

        public static String getOppo_app_key() {
            return oppo_app_key;
        }

        public static String getVivo_app_id() {
            return vivo_app_id;
        }

        public static String getVivo_app_key() {
            return vivo_app_key;
        }
    }

    public static final class PackageConfig {
        private static String packageName = "";

        /**
         * Takes the name from the global Context, not from resources. If there is no Context yet,
         * the name stays unchanged: empty on a first init, which makes AppConfig.isGmPackage
         * false.
         */
        private static void parse() {
            Context context = GlobalApplicationUtils.getContext();

            if (context == null) {
                LogUtils.log(TAG, "context == null");
                return;
            }
            packageName = context.getPackageName();
            LogUtils.log(TAG, "packageName = " + packageName);
        }

        private static void parseFromThirdConfig() {
            // The JSON path uses the key "packageName" and never consults the Context, so the
            // reported name is whatever the config holds.
            packageName = ThirdParamsConfigManager.jsonObject.optString("packageName", packageName);
        }

        public static String getPackageName() {
            return packageName;
        }
    }


    /**
     * Client bidding config, kept in memory and also written to the "lg_ad_config_client_bidding"
     * store under "CBConfig". getClientBiddingConfig can fall back to that store when memory is
     * empty.
     */
    public static final class AdConfig {

        private static String clientBiddingConfig;

        /**
         * A null input or a missing "ad_config" object returns without touching either copy, so an
         * earlier config stays in force.
         */
        public static void parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            JSONObject adConfigObject = jsonObject.optJSONObject("ad_config");
            if (adConfigObject == null) {
                return;
            }
            parseClientBiddingConfig(adConfigObject);
        }

        private static void parseClientBiddingConfig(JSONObject adConfigObject) {
            JSONObject biddingConfig = adConfigObject.optJSONObject("bidding_conf");
            if (biddingConfig != null) {
                // Stored as serialized JSON text, and memory and the store are updated together. A
                // missing "bidding_conf" leaves both unchanged.
                clientBiddingConfig = biddingConfig.toString();
                getSp().put("CBConfig", clientBiddingConfig);
            }
        }

        public static String getClientBiddingConfig() {
            // Only a null in-memory value triggers the store read. The store default is "", so
            // after the first call the field is non-null, and later calls skip the store until
            // parse replaces the value.
            if (clientBiddingConfig == null) {
                LogUtils.log(TAG, "ClientBidingAD getClientBiddingConfig from cache");
                clientBiddingConfig = getSp().getString("CBConfig", "");
            }
            return clientBiddingConfig;
        }

        private static SPUtils getSp() {
            return SPUtils.getInstance("lg_ad_config_client_bidding");
        }
    }

    public static final class DanJuanConfig {

        private static boolean mDanJuanFloatBallSwitch;

        public static boolean isOpenFloatBall() {
            return mDanJuanFloatBallSwitch;
        }

    }
}
