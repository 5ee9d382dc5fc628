package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONObject;

/**
 * The logged-in user kept on the device: open id, session token and real-name state.
 */
public class User {
    public String openId;
    public String token;
    public boolean isIdentifyValidated;
    public boolean isAdult;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value leaves the key out.
            json.put("open_id", openId);
            json.put("token", token);
            json.put("is_identify_validated", isIdentifyValidated);
            json.put("is_adult", isAdult);
        } catch (Exception e) {
            // put only fails for non-finite numbers
        }
        return json;
    }

    /**
     * Missing keys become "" for the ids and false for the flags. A user saved with a null openId
     * reads back with openId "".
     */
    public static User fromJson(JSONObject json) {
        User user = new User();
        user.openId = json.optString("open_id", "");
        user.token = json.optString("token", "");
        user.isIdentifyValidated = json.optBoolean("is_identify_validated");
        user.isAdult = json.optBoolean("is_adult");
        return user;
    }
}
