package com.ss.union.game.sdk.core.base.config.service_config.config;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.AbConfigEntity;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentType;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;

/**
 * Holder of the game options fetched from the server.
 */
public class GameOptionConfig {

    /**
     * The current game options, held in memory. Readers get defaults while none are known.
     */
    public static class GameOption {

        private static final String TAG = "GameOption";

        /**
         * Null until the first update and after an update with null; get() covers both with
         * defaults.
         */
        private static GameSDKOption current;

        /**
         * Takes the newly parsed option; null (nothing parsed) leaves readers the defaults.
         */
        public static synchronized void updateGameOption(GameSDKOption option) {
            current = option;
            // Set under the same lock as current, so it always belongs to the latest options. A
            // null option clears it.
            AppUpgrade.mAppUpgradeConfig = option == null ? null : option.appUpgradeConfig;
            LogUtils.log(TAG, "game options updated" + (option == null ? ": none parsed" : ""));
        }

        /**
         * The current options, or defaults.
         */
        private static synchronized GameSDKOption get() {
            // Defaults are a new object on each call, so anything written to them is lost on the
            // next read.
            return current != null ? current : new GameSDKOption();
        }

        /**
         * The experiment's setting in the current options; null when they have none for it.
         */
        public static AbConfigEntity getAbConfig(ExperimentType type) {
            // The options object is taken once under the lock. An update assigns a new object
            // rather than editing this one, so this read stays on one consistent object.
            return get().abConfigs.get(type);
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
