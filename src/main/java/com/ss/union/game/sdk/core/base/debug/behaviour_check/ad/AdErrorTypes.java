package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

/**
 * Types describing the ad that an ad API error belongs to.
 */
public class AdErrorTypes {

    /**
     * The ad unit an ad API error came from.
     */
    public static class AdUnitInfo {
        /**
         * Kept as given by the caller, without checks.
         */
        public String unitAdId;

        public AdUnitInfo(String unitAdId) {
            this.unitAdId = unitAdId;
        }
    }
}
