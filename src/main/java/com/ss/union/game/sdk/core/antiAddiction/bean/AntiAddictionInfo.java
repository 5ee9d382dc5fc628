package com.ss.union.game.sdk.core.antiAddiction.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anti-addiction state of one device (or account) as the server last reported it.
 */
public class AntiAddictionInfo {

    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_ID = "id";
    private static final String KEY_REMAINING_TIME = "remaining_time";
    private static final String KEY_IS_IN_MINOR_LIMIT = "is_in_minor_limit";

    /**
     * Time of the report, in seconds.
     */
    public long serverTime;
    /**
     * Device id (or user id) the report belongs to.
     */
    public String id;
    /**
     * Play time left, in minutes.
     */
    public int remainingTime;
    /**
     * True when the player may not play now at all (minors' limit).
     */
    public boolean isInMinorLimit;

    /**
     * Reads the server's answer body: {@code data = {"remaining_time": minutes, "is_in_minor_limit": bool}}.
     *
     * @param body         the whole response body
     * @param serverTimeS  the server time of the answer, in seconds
     * @param did          the device id the answer is for
     */
    public void parse(JSONObject body, long serverTimeS, String did) {
        serverTime = serverTimeS;
        id = did;
        JSONObject data = body == null ? null : body.optJSONObject("data");
        if (data == null) {
            return;
        }
        remainingTime = data.optInt(KEY_REMAINING_TIME, 0);
        isInMinorLimit = data.optBoolean(KEY_IS_IN_MINOR_LIMIT, false);
    }

    /**
     * The stored form, read back by {@link #fromJson(String)}.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_SERVER_TIME, serverTime);
            json.put(KEY_ID, id == null ? "" : id);
            json.put(KEY_REMAINING_TIME, remainingTime);
            json.put(KEY_IS_IN_MINOR_LIMIT, isInMinorLimit);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which never occur here
        }
        return json.toString();
    }

    /**
     * Reads a stored info; an empty or broken text gives an info with default values.
     */
    public static AntiAddictionInfo fromJson(String text) {
        AntiAddictionInfo info = new AntiAddictionInfo();
        if (text == null || text.isEmpty()) {
            return info;
        }
        try {
            JSONObject json = new JSONObject(text);
            info.serverTime = json.optLong(KEY_SERVER_TIME, 0);
            info.id = json.optString(KEY_ID, "");
            info.remainingTime = json.optInt(KEY_REMAINING_TIME, 0);
            info.isInMinorLimit = json.optBoolean(KEY_IS_IN_MINOR_LIMIT, false);
        } catch (JSONException e) {
            // keep the defaults
        }
        return info;
    }
}
