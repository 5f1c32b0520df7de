/*
 * Moves a user's cached login from older app ids to the current app, using a chain of server calls
 * and a shared JSON cache file on external storage. verifyTransferAppId asks the server for the
 * old app ids. processArray looks each one up in the cache file and passes the user_id/app_id
 * pairs it finds to requestTrasferSwitch, which loads the cache entry for the app id the server
 * picks and hands that LoginInfo to the callback. updateTransferStatu reports role details,
 * requestInteritInfo exchanges an old app id for a decrypted account and password, and
 * removeInfoFileWithKey deletes one entry by rewriting the whole file. Every network result comes
 * back through BCallback and is passed on to a UnionCallBack, which may be null.
 */
package com.evdelix.core.server.account;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.core.utils.LogUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号转移状态
 */
public class TransformManager {
    /**
     * The cache file sits in this hidden directory at the root of external storage. The read and
     * remove methods each build the same path from these two names, so changing one name moves the
     * file for both.
     */
    private static final String YSDK_CACHE_DIR_NAME = ".evdelix";
    private static final String SAVE_YSDK_CACHE_NAME = "save_ysdk_cache_name.json";


    /**
     * Starts the transfer chain with an empty parameter map. Success needs ret == 1 and a content
     * object whose old_app_id field is array text held in a string, e.g. "[\"101\",\"102\"]". An
     * empty body, a missing content object or any other ret ends in onFailure with a message.
     */
    public static void verifyTransferAppId(final Context context, final UnionCallBack unionCallBack) {
        Map<String, Object> params = new HashMap<>();
        BHttpUtil.getInstance().post("https://account.example/v1/OauthNew/ysdkAppIds", params, new BCallback() {
            @Override
            public void onResponse(String json) {
                LogUtil.d("verifyTransferAppId:" + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                String old_app_id = content.optString("old_app_id");
                                // old_app_id is a string, not a JSON array, so it is parsed a
                                // second time here. A missing or malformed value throws, and the
                                // catch below reports 数据异常.
                                JSONArray array = new JSONArray(old_app_id);
                                LogUtil.d("array:" + array);
                                processArray(array, context, unionCallBack);
                            } else if (unionCallBack != null) {
                                unionCallBack.onFailure("数据异常");
                            }
                        } else {
                            LogUtil.d(msg);
                            if (unionCallBack != null) {
                                unionCallBack.onFailure(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("数据异常");
                        if (unionCallBack != null) {
                            unionCallBack.onFailure("数据异常");
                        }
                    }
                } else if (unionCallBack != null) {
                    unionCallBack.onFailure("数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("verifyTransferAppId:onFailure");
                if (unionCallBack != null) {
                    unionCallBack.onFailure("网络异常");
                }
            }
        });
    }

    /**
     * Builds one {"user_id","app_id"} object for each old app id that has a cache entry. Ids with
     * no entry are skipped without a callback. A JSONException on one element reports
     * onFailure(null), but the loop goes on with the rest.
     */
    private static void processArray(JSONArray array, Context context, UnionCallBack unionCallBack) {
        // 收集缓存中的旧账号信息并请求转移
        if (array != null && array.length() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // readInfoFileWithKey reads and parses the whole cache file again on each
                    // pass, so n old ids mean n file reads.
                    LoginInfo info = readInfoFileWithKey(array.get(i).toString());
                    if (info != null) {
                        jsonObject.put("user_id", info.getUid());
                        jsonObject.put("app_id", info.getAppId());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (unionCallBack != null)
                        unionCallBack.onFailure(null);
                }
            }
            // The server is asked only if at least one id matched. Example: ids ["101","102"] with
            // only 102 cached send sdk=[{"user_id":<uid>,"app_id":"102"}]. No matches gives
            // onFailure(null).
            if (jsonArray.length() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("sdk", jsonArray);
                requestTrasferSwitch(context, params, unionCallBack);
            } else if (unionCallBack != null) {
                unionCallBack.onFailure(null);
            }
        } else if (unionCallBack != null) {
            unionCallBack.onFailure(null);
        }
    }

    /**
     * 查询账号转移状态
     */
    public static void requestTrasferSwitch(Context context, Map<String, Object> params, final UnionCallBack unionCallBack) {
        // On ret == 1 the server names, in content.app_id, which cached app id to use, and that
        // cache entry goes to onSuccess. If the file has no entry for it, optString gives "" and
        // Gson returns null for empty input, so onSuccess receives null.
        BHttpUtil.getInstance().post("https://account.example/v1/OauthNew/sdkTransferSwitch", params, true, new BCallback() {
            @Override
            public void onResponse(String json) {
                LogUtil.d("content:" + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        //查询状态接口
                        int ret = jsonObject.optInt("ret");
                        if (ret == 1) {
                            JSONObject contentObject = jsonObject.optJSONObject("content");
                            String canUseAppId = contentObject.optString("app_id");
                            LoginInfo loginInfo = readInfoFileWithKey(canUseAppId);
                            if (unionCallBack != null)
                                unionCallBack.onSuccess(loginInfo);
                        } else {
                            if (unionCallBack != null)
                                unionCallBack.onFailure(null);
                        }
                    } catch (org.json.JSONException e) {
                        LogUtil.d("onFailure:数据异常");
                        if (unionCallBack != null)
                            unionCallBack.onFailure("数据异常");
                        e.printStackTrace();
                    }
                } else {
                    if (unionCallBack != null)
                        unionCallBack.onFailure(null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("onFailure:网络异常");
                if (unionCallBack != null)
                    unionCallBack.onFailure("网络异常");
            }
        });
    }

    /**
     *给服务器添加角色相关信息
     */
    public static void updateTransferStatu(LoginInfo loginInfo, final UnionCallBack callBack) {
        // A null server name, role name or role level is sent as an empty string, so every key is
        // always present. ret == 1 gives onSuccess(null). Every other outcome, including a body
        // that does not parse, gives onFailure(null) with no message.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", loginInfo.getUid());
        params.put("old_app_id", loginInfo.getAppId());
        params.put("server_name", loginInfo.getServerName() == null ? "" : loginInfo.getServerName());
        params.put("role_name", loginInfo.getRoleName() == null ? "" : loginInfo.getRoleName());
        params.put("role_level", loginInfo.getRoleLevel() == null ? "" : loginInfo.getRoleLevel());
        BHttpUtil.getInstance().post("https://account.example/v1/OauthNew/transferOperationRecord", params, new BCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int ret = object.optInt("ret");
                    if (ret == 1) {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(null);
                    }
                }
                // The raw response is logged only after the callback has run.
                LogUtil.d("updateTransferStatu:" + json);
            }

            @Override
            public void onFailure(IOException e) {
                if (callBack != null) {
                    callBack.onFailure(null);
                }
                LogUtil.d("updateTransferStatu:网络异常");
            }
        });
    }

    /**
     * 用old_app_id换取账号密码
     */
    public static void requestInteritInfo(LoginInfo loginInfo, final UnionCallBack<String> callBack) {
        // Sends the uid, the open id, the login type as flag and the old app id. On ret == 1,
        // content's encrypted user_account and user_password are each decrypted with
        // EncryptUtil.aesDecrypt and joined as "account;password", which callers split at the ';'.
        // Otherwise the server's msg is passed to onFailure.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", loginInfo.getUid());
        params.put("open_id", loginInfo.getOpenId());
        params.put("flag", loginInfo.getLoginType());
        params.put("old_app_id", loginInfo.getAppId());
        BHttpUtil.getInstance().post("https://account.example/v1/OauthNew/ysdkTransferRecord", params, new BCallback() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    // 响应中含账号密码，不输出内容
                    LogUtil.d("requestInteritInfo:response received");
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject contentObj = jsonObject.optJSONObject("content");
                            String userPsd = contentObj.optString("user_password");
                            String account = contentObj.optString("user_account");
                            String decryptAcc = EncryptUtil.aesDecrypt(account);
                            String decyptPsd = EncryptUtil.aesDecrypt(userPsd);
                            String unionAccountInfo = decryptAcc + ";" + decyptPsd;
                            if (callBack != null)
                                callBack.onSuccess(unionAccountInfo);
                        } else {
                            if (callBack != null)
                                callBack.onFailure(msg);
                        }
                    } catch (org.json.JSONException e) {
                        if (callBack != null)
                            callBack.onFailure("数据异常");
                    }
                } else {
                    if (callBack != null)
                        callBack.onFailure("数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("requestInteritInfo:网络异常");
                if (callBack != null)
                    callBack.onFailure("网络异常");
            }
        });
    }

    /**
     * 读取旧信息
     */
    public static LoginInfo readInfoFileWithKey(String appId) {
        // The cache file is one JSON object keyed by app id, with each value a JSON string of a
        // LoginInfo. Returns null when the file is missing, empty or not a valid object, or when
        // the key is absent, since Gson returns null for "".
        try {
            String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME + File.separator + SAVE_YSDK_CACHE_NAME;
            String cacheJson = readCacheInfo(cachePath);
            LogUtil.d("cacheFile:" + cacheJson);
            if (!TextUtils.isEmpty(cacheJson)) {
                JSONObject cacheObject = new JSONObject(cacheJson);
                String oldContent = cacheObject.optString(appId);
                Gson gson = new Gson();
                // An entry that is not valid LoginInfo JSON makes Gson throw JsonSyntaxException.
                // That is not a JSONException, so it is not caught here and reaches the caller.
                LoginInfo cacheInfo = gson.fromJson(oldContent, LoginInfo.class);
                return cacheInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with the platform
     * default charset. Returns "" when the file is absent or reading throws, and callers treat
     * that as an empty cache.
     */
    private static String readCacheInfo(String cacheFileName) {
        try {
            File file = new File(cacheFileName);
            if (file.exists()) {
                FileInputStream is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int length = 0;
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                // read returns -1 at end of stream, which ends the loop.
                while ((length = is.read(buffer)) > 0) {
                    builder.write(buffer, 0, length);
                }
                is.close();
                String content = builder.toString();
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *移除旧appId缓存
     */
    public static void removeInfoFileWithKey(String appId) {
        // Removes one app id's entry and rewrites the file. Nothing is written when the cache or
        // appId is empty or the key has no content, so repeated calls with the same id change
        // nothing after the first.
        try {
            String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME + File.separator + SAVE_YSDK_CACHE_NAME;
            String cacheJson = readCacheInfo(cachePath);
            if (!TextUtils.isEmpty(cacheJson) && !TextUtils.isEmpty(appId)) {
                try {
                    JSONObject cacheObject = new JSONObject(cacheJson);
                    String oldContent = cacheObject.optString(appId);
                    if (!TextUtils.isEmpty(oldContent)) {
                        //移除缓存
                        cacheObject.remove(appId);
                        LogUtil.d("remove old appId:" + appId);
                        saveInfoInFile(cachePath, cacheObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createNewFile creates the file only if it is missing, and FileOutputStream then truncates
     * it, so the file is fully replaced by cacheContent. getBytes uses the platform default
     * charset, the same one readCacheInfo uses to decode.
     */
    private static void saveInfoInFile(String cacheFileName, String cacheContent) {
        try {
            File file = new File(cacheFileName);
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(cacheContent.getBytes());
            fileOutputStream.close();
            LogUtil.d("account info cache suc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
