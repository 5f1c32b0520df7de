/*
 * Sends HTTP requests through one shared OkHttp client held by a lazily created singleton. GET and
 * POST calls are queued with the caller's callback, except getExecute, which blocks. A POST body
 * is the caller's map as JSON. With autoAppend, the map is first nested under "verify" beside
 * context taken from ServiceInfo, and toSign then adds a "sign" entry.
 */
package com.evdelix.ysdk.util;

import com.evdelix.core.utils.PicCallback;
import com.evdelix.ysdk.common.ServiceInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BHttpUtil {

    /**
     * Set once inside the synchronized block; volatile makes the fully built instance visible to
     * threads that read it without taking the lock.
     */
    private static volatile BHttpUtil mInstance;
    private Gson mGson = new Gson();
    private final static int CONNECTION_TIME_OUT = 20;
    private final static int READ_TIME_OUT = 20;
    private final static int WRITE_TIME_OUT = 20;
    /**
     * Every call shares this client, and with it the connection pool and dispatcher; each connect,
     * read and write phase gives up after 20 seconds.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .build();

    private BHttpUtil() {
    }

    public static BHttpUtil getInstance() {

        if (mInstance == null) {
            synchronized (BHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new BHttpUtil();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getClient(){
        return client;
    }
    public void  get(String url, BCallback callback) {

        Request.Builder builder = new Request.Builder().url(url);
        Request request = builder.build();
        // enqueue runs the request on an OkHttp worker thread, and the callback is invoked there,
        // not on the caller's thread.
        client.newCall(request).enqueue(callback);
    }

    public Response getExecute(String url) throws IOException {

        Request.Builder builder = new Request.Builder().url(url);
        Request request = builder.build();
        // Blocks the current thread, so it must not run on Android's main thread; the caller owns
        // the returned Response and must close it to free the connection.
        return client.newCall(request).execute();
    }

    public void post(String url, Map<String, Object> map, BCallback callback) {
        post(url, map, false, callback);
    }

    public void post(String url, Map<String, Object> map, boolean autoAppend, BCallback callback) {
        post(url, map, autoAppend, false, false, callback);
    }

    /**
     * With autoAppend false the map is sent unchanged and addRole and afterLoginTime are ignored;
     * both shorter overloads pass false for every flag they omit.
     */
    public void post(String url, Map<String, Object> map, boolean autoAppend, boolean addRole, boolean afterLoginTime, BCallback callback) {

        Map<String, Object> resultMap = map;
        if (autoAppend) {
            resultMap = appendParams(map, addRole, afterLoginTime);
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, mGson.toJson(resultMap));

        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/json")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    public void postForImage(String url, Map<String, Object> map, PicCallback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mGson.toJson(map));
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Returns a new sorted map that holds the caller's map as the "verify" value; it has five
     * keys, or six with addRole, before toSign adds "sign".
     */
    public Map appendParams(Map<String, Object> map, boolean addRole, boolean afterLoginTime) {
        Map<String, Object> result = new TreeMap<>();
        result.put("verify", map);
        result.put("other", ServiceInfo.getOthers());
        result.put("channel_platform", ServiceInfo.getChannelPlatForm());
        result.put("device", ServiceInfo.getDeviceInfo());
        result.put("game", ServiceInfo.getGameInfo());
        if (addRole) {
            result.put("role", ServiceInfo.getRole(afterLoginTime));
        }
        toSign(result);
        return result;
    }

    /**
     * Changes and returns the same map. Each value is turned into its JSON text, so a value
     * {"a":1} becomes that string. These strings, ordered by key, go to ServiceInfo.getSign, and
     * the result is stored under "sign", which is not part of its own input. serializeNulls and
     * disableHtmlEscaping fix the exact text of each value, so changing either option changes
     * every sign.
     */
    public static Map<String, Object> toSign(Map<String, Object> map) {
        Map<String, Object> signMap = new TreeMap<>();
        Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            signMap.put(entry.getKey(), gson.toJson(entry.getValue()));
        }
        map.put("sign", ServiceInfo.getSign(signMap));
        return map;
    }
}
