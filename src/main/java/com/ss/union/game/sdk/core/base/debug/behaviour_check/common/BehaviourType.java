/*
 * Lists the checked SDK areas, each with a Chinese description for display and a short key. The ad
 * reporter stores that key as the unit_ad_type extra.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

public enum BehaviourType {
    FULL_SCREEN_AD("全屏视频广告", "fullScreen"),
    REWARD_VIDEO_AD("激励视频广告", "reward"),
    SPLASH_AD("开屏广告", "splash"),
    BANNER_AD("横幅广告", "banner"),
    PAY("支付", "pay"),
    INIT("初始化", "init"),
    APPLOG("深度转化", "applog"),
    ACCOUNT("登录", "login"),;
    public String description;
    public String key;

    BehaviourType(String description, String key) {
        this.description = description;
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }
}
