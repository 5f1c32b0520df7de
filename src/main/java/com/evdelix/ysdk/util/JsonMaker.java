/*
 * Builds the JSON objects that describe a login result, with "guest" stored as 1 or 0. One method
 * tags an object the caller already has; the other two build a fresh one from user fields, and the
 * deprecated one adds no user name.
 */
package com.evdelix.ysdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    /**
     * Writes into and returns the caller's object, not a copy; a null jsonObject throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    public static JSONObject makeLoginGuestResponse(boolean isGuest, JSONObject jsonObject) {
        JSONObject loginResponseJson = null;
        try {
            if (isGuest) {
                jsonObject.put("guest", 1);
            } else {
                jsonObject.put("guest", 0);
            }
            loginResponseJson = jsonObject;
        } catch (JSONException e) {
            android.util.Log.e("YOUYUN", "fail to makeLoginGuestResponse. " + e.getMessage());
            e.printStackTrace();
        }
        return loginResponseJson;
    }

    @Deprecated
    public static JSONObject makeLoginResponse(String userId, String sessionId, String channel, Boolean isGuest, String others) {
        JSONObject loginResponseJson = null;
        // A null sessionId or channel returns null without building anything.
        if (sessionId != null && channel != null) {
            try {
                loginResponseJson = new JSONObject();
                if (others != null) {
                    loginResponseJson.put("others", others);
                }
                loginResponseJson.put("uid", userId);

                loginResponseJson.put("session_id", sessionId);
                loginResponseJson.put("channel", channel);
                // isGuest is a Boolean unboxed here, so a null value throws NullPointerException.
                if (isGuest) {
                    loginResponseJson.put("guest", 1);
                } else {
                    loginResponseJson.put("guest", 0);
                }
            } catch (JSONException e) {
                loginResponseJson = null;
                e.printStackTrace();
                android.util.Log.e("YOUYUN", "fail to make json", e);
            }
        }
        return loginResponseJson;
    }

    /**
     * For example, ("42", "bob", "s1", "ch", false, null) gives uid "42", user_name "bob",
     * session_id "s1", channel "ch" and guest 0. A null userId or userName leaves that key out,
     * because org.json's put removes a key whose value is null.
     */
    public static JSONObject makeLoginResponse(String userId, String userName, String sessionId, String channel, Boolean isGuest, String others) {
        JSONObject loginResponseJson = null;
        if (sessionId != null && channel != null) {
            try {
                loginResponseJson = new JSONObject();
                if (others != null) {
                    loginResponseJson.put("others", others);
                }
                loginResponseJson.put("uid", userId);
                loginResponseJson.put("user_name", userName);
                loginResponseJson.put("session_id", sessionId);
                loginResponseJson.put("channel", channel);
                if (isGuest) {
                    loginResponseJson.put("guest", 1);
                } else {
                    loginResponseJson.put("guest", 0);
                }
            } catch (JSONException e) {
                // Any JSON error discards the partly built object and returns null.
                loginResponseJson = null;
                e.printStackTrace();
                android.util.Log.e("YOUYUN", "fail to make json", e);
            }
        }
        return loginResponseJson;
    }
}
