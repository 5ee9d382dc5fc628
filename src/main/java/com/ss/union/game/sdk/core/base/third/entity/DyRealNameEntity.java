package com.ss.union.game.sdk.core.base.third.entity;

import org.json.JSONObject;

/**
 * The server's answer to a Douyin real-name request.
 */
public class DyRealNameEntity {
    public boolean has_identify_validated;
    public boolean is_adult;

    /**
     * Reads the response's data object.
     */
    public static DyRealNameEntity parse(JSONObject data) {
        // data must not be null. A missing field reads as false.
        DyRealNameEntity entity = new DyRealNameEntity();
        entity.has_identify_validated = data.optBoolean("has_identify_validated");
        entity.is_adult = data.optBoolean("is_adult");
        return entity;
    }
}
