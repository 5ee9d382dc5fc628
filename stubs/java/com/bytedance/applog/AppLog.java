/*
 * Stand-in for the AppLog analytics SDK (com.bytedance.applog.AppLog), which is not available
 * here. It keeps only what this SDK calls: it makes the device ids once and keeps them in the
 * app's SharedPreferences, and it takes events into an in-memory list instead of uploading them.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Static AppLog API: device ids (did, iid, ssid, user unique id) and events.
 */
public class AppLog {

    private static final String SP_NAME = "applog_stand_in_ids";
    private static final String KEY_DID = "did";
    private static final String KEY_IID = "iid";
    private static final String KEY_SSID = "ssid";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    private static String appId = "";
    private static String channel = "";
    private static String did = "";
    private static String iid = "";
    private static String ssid = "";
    private static String userUniqueId = "";

    /**
     * Starts AppLog for the app: loads the ids kept in the app's storage, or makes and keeps them
     * on the first start.
     */
    public static synchronized void init(Context context, String aid, String appChannel) {
        appId = aid == null ? "" : aid;
        channel = appChannel == null ? "" : appChannel;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        did = sp.getString(KEY_DID, "");
        iid = sp.getString(KEY_IID, "");
        ssid = sp.getString(KEY_SSID, "");
        if (did.isEmpty() || iid.isEmpty() || ssid.isEmpty()) {
            did = newNumericId();
            iid = newNumericId();
            ssid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DID, did).putString(KEY_IID, iid).putString(KEY_SSID, ssid).commit();
        }
    }

    /**
     * Empty until init() ran.
     */
    public static synchronized String getDid() {
        return did;
    }

    public static synchronized String getIid() {
        return iid;
    }

    public static synchronized String getSsid() {
        return ssid;
    }

    /**
     * Empty while no user unique id was set (nothing in this SDK sets one).
     */
    public static synchronized String getUserUniqueID() {
        return userUniqueId;
    }

    /**
     * Takes an event: kept in memory as {"event", "params", "aid", "channel", "did", "time"}.
     */
    public static synchronized void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : new JSONObject(params.toString()));
            record.put("aid", appId);
            record.put("channel", channel);
            record.put("did", did);
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        EVENTS.add(record);
    }

    /**
     * The events taken so far, oldest first.
     */
    public static synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    // A positive 16-digit number, like the numeric ids the real SDK hands out.
    private static String newNumericId() {
        long min = 1000000000000000L;
        long value = min + (long) (RANDOM.nextDouble() * (9000000000000000L - 1));
        return String.valueOf(value);
    }
}
