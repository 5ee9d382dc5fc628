package com.ss.union.game.sdk.core.base.constant;

/**
 * URLs of the SDK server requests made by the core. They are computed from LGUris when this
 * class loads, so the domain must be set before.
 */
public class CoreUrls {

    /**
     * Game options (POST).
     */
    public static final String URL_CONFIG = LGUris.path("/game_sdk/light_game/config");

    /**
     * URLs of the real-name and anti-addiction requests.
     */
    public static class RealName {

        /**
         * Device anti-addiction info: remaining play time and minor limit (POST).
         */
        public static final String URL_GET_ANTI_ADDICTION_INFO = LGUris.path("/game_sdk/light_game/anti_addiction/device");
    }
}
