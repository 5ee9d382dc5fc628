package com.ss.union.game.sdk.core.realName.entity;

import org.json.JSONObject;

/**
 * The device's real-name status as the server reports it.
 */
public class CheckDeviceRealNameInfo {
    /**
     * identify_source: the real name came from a Douyin account.
     */
    public static final int DOU_YIN_REAL_NAME_CONNECTION = 1;
    /**
     * identify_source: the real name came from an Ohayoo account.
     */
    public static final int OHAYOO_REAL_NAME_CONNECTION = 2;

    public boolean is_identify_validated;
    public boolean is_adult;
    public boolean show_link_tips;
    /**
     * Compare with the two constants above. It is 0 when the field is missing.
     */
    public int identify_source;
    public String link_tips;

    /**
     * Reads the response's data object.
     */
    public void parse(JSONObject data) {
        // data must not be null. Missing keys give false, 0 and an empty link_tips, so an absent
        // field reads as not validated and not adult.
        is_identify_validated = data.optBoolean("is_identify_validated");
        is_adult = data.optBoolean("is_adult");
        show_link_tips = data.optBoolean("show_link_tips");
        identify_source = data.optInt("identify_source");
        link_tips = data.optString("link_tips", "");
    }
}
