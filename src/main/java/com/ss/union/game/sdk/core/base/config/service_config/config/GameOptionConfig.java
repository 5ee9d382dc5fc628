package com.ss.union.game.sdk.core.base.config.service_config.config;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of the game options fetched from the server.
 */
public class GameOptionConfig {

    /**
     * The current game options: kept in memory and in SPUtils, so the last fetched options are
     * used until a new fetch succeeds (also after a restart). Readers get defaults while none are
     * known.
     */
    public static class GameOption {

        private static final String TAG = "GameOption";
        private static final String SP_KEY_GAME_OPTION = "lg_game_option";

        private static GameSDKOption current;

        /**
         * Takes a newly parsed option and stores it; null (nothing parsed) keeps the options known
         * so far.
         */
        public static synchronized void updateGameOption(GameSDKOption option) {
            if (option == null) {
                LogUtils.log(TAG, "no game options parsed, keeping the last ones");
                AppUpgrade.mAppUpgradeConfig = get().appUpgradeConfig;
                return;
            }
            current = option;
            if (option.data != null) {
                SPUtils.getInstance().put(SP_KEY_GAME_OPTION, option.data.toString());
            }
            AppUpgrade.mAppUpgradeConfig = option.appUpgradeConfig;
            LogUtils.log(TAG, "game options updated: " + option.data);
        }

        /**
         * The current options: in memory, else the stored ones, else defaults.
         */
        private static synchronized GameSDKOption get() {
            if (current != null) {
                return current;
            }
            String stored = SPUtils.getInstance().getString(SP_KEY_GAME_OPTION, "");
            if (!stored.isEmpty()) {
                try {
                    current = GameSDKOption.parseData(new JSONObject(stored));
                } catch (JSONException e) {
                    LogUtils.logErrorInfo(TAG, "stored game options unreadable: " + e);
                }
            }
            return current != null ? current : new GameSDKOption();
        }

        public static class Announcement {
            public static String getAnnouncementUrl() {
                return get().announcementUrl;
            }
        }

        public static class AntiAddiction {
            public static class IdentifyConfig {
                public static String getAwemeIdentifyDialogText() {
                    return get().antiAddictionConfig.awemeIdentifyDialogText;
                }

                /**
                 * "default1" for the plain real-name window, anything else for the other style.
                 */
                public static String getIdentifyStyle() {
                    return get().antiAddictionConfig.identifyStyle;
                }
            }

            public static class Device {
                public static boolean isShowRealNameWindowAuto() {
                    return get().antiAddictionConfig.showRealNameWindowAuto;
                }
            }
        }

        public static class AppUpgrade {
            /**
             * The upgrade of the current options; null when none is offered.
             */
            public static GameSDKOption.AppUpgradeConfig mAppUpgradeConfig;
        }

        public static class IdentifyAward {
            public static boolean awardEnable() {
                return get().identifyAwardConfig.awardEnable;
            }

            public static String awardName() {
                return get().identifyAwardConfig.awardName;
            }

            public static String awardIcon() {
                return get().identifyAwardConfig.awardIcon;
            }

            public static String awardBanner() {
                return get().identifyAwardConfig.awardBanner;
            }

            public static String awardNameForBanner() {
                return get().identifyAwardConfig.awardNameForBanner;
            }

            public static String awardCustomInfo() {
                return get().identifyAwardConfig.awardCustomInfo;
            }
        }
    }
}
