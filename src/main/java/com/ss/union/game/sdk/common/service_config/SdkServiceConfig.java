package com.ss.union.game.sdk.common.service_config;

/**
 * Switches that turn SDK services off. The default config has every service enabled
 * (all *Disabled flags false).
 */
public class SdkServiceConfig {

    /**
     * Switches of service components.
     */
    public static class ServiceComponentConfig {
        /** True when the game-protection SDK (CGSDK) is switched off. */
        public boolean cgSdkDisabled;
    }

    /**
     * Switches of the account component.
     */
    public static class AccountComponentConfig {
        /** True when the account service is switched off. */
        public boolean accountDisabled;
        /** True when Douyin login is switched off. */
        public boolean douYinLoginDisabled;
    }

    /**
     * One shared instance for every caller. Its component objects are final, but their flags are
     * public, so a change made through getDefault() is seen everywhere.
     */
    private static final SdkServiceConfig DEFAULT = new SdkServiceConfig();

    public final ServiceComponentConfig serviceComponentConfig = new ServiceComponentConfig();

    public final AccountComponentConfig accountComponentConfig = new AccountComponentConfig();

    /**
     * Returns the same object on every call, never a copy.
     */
    public static SdkServiceConfig getDefault() {
        return DEFAULT;
    }
}
