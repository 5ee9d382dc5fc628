package com.ss.union.game.sdk.core.realName.entity;

/**
 * The game's real-name award (from the game options) handed to the game with a real-name result.
 */
public class LGRealNameRewardInfo {
    /**
     * Whether the award is on. The other fields name the award and its pictures.
     */
    public boolean awardEnable;
    public String awardName;
    public String awardIcon;
    public String awardBanner;
    public String awardNameForBanner;
    public String awardCustomInfo;
}
