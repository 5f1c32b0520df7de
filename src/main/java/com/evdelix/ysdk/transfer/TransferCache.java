/*
 * Persists login info for each app id in one JSON file on external storage and reads it back. The
 * file holds a JSON object whose keys are app ids and whose values are each LoginInfo's JSON text,
 * stored as a string. Saving reads the whole file, replaces one key and rewrites the file; reading
 * parses the object and deserializes one key's string with Gson. The single instance fixes the
 * file path on first creation, from the Context passed then.
 */
package com.evdelix.ysdk.transfer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.ysdk.util.Log;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferCache {

    private Gson mGson;
    private String mFilePath = "";
    private static final String SAVE_YSDK_CACHE_NAME = "save_ysdk_cache_name.json";
    private static final String YSDK_CACHE_DIR_NAME = ".evdelix";
    private static TransferCache mInstance;

    /**
     * With write permission the file goes under the public external storage root, otherwise under
     * the app's external cache dir; both give <base>/.evdelix/save_ysdk_cache_name.json. mkdir
     * creates only the .evdelix folder, so the base must already exist.
     */
    private TransferCache(Context context) {
        mGson = new Gson();
        String dir = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME + File.separator + SAVE_YSDK_CACHE_NAME;
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME;
        } else {
            mFilePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME + File.separator + SAVE_YSDK_CACHE_NAME;
            dir = context.getExternalCacheDir().getAbsolutePath() + File.separator + YSDK_CACHE_DIR_NAME;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static TransferCache getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TransferCache.class) {
                if (mInstance == null) {
                    mInstance = new TransferCache(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Read-modify-write: entries for other app ids survive because the existing object is loaded
     * first. A null mLoginInfo leaves the file untouched.
     */
    public void saveLoginInfo(LoginInfo mLoginInfo) {
        String cacheInfo = readCacheInfo(mFilePath);
        saveInfoFileWithKey(cacheInfo, mLoginInfo);
    }

    /**
     * 往文件指定key的地方存账号数据
     */
    private void saveInfoFileWithKey(String cacheInfo, LoginInfo mLoginInfo) {
        Log.d("saveInfoFileWithKey");
        JSONObject jsonObject = null;
        try {
            if (mLoginInfo != null) {
                // An empty or missing file starts a new object. Unparsable content throws
                // JSONException, and then nothing is written.
                if (TextUtils.isEmpty(cacheInfo)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(cacheInfo);
                }
                jsonObject.put(mLoginInfo.getAppId(), mLoginInfo.toJsonString());
                saveInfoInFile(mFilePath, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件指定key的地方取账号数据
     */
    public LoginInfo readInfoFileWithKey(String key) {
        try {
            String cacheFile = readCacheInfo(mFilePath);
            Log.d(cacheFile);
            if (!TextUtils.isEmpty(cacheFile)) {
                JSONObject jsonObject = new JSONObject(cacheFile);
                // A key that is absent yields an empty string from optString rather than an
                // exception.
                String appIdCache = jsonObject.optString(key);
                return mGson.fromJson(appIdCache, LoginInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the whole file as text, or an empty string when the file is absent or any read
     * fails. Bytes are decoded with the platform default charset.
     */
    private String readCacheInfo(String fileSrc) {
        try {
            File file = new File(fileSrc);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] buffers = new byte[1024];
                int length = 0;
                ByteArrayOutputStream fileBytes = new ByteArrayOutputStream(); // 读完再整体解码，多字节字符不会被切断
                while ((length = inputStream.read(buffers)) > 0) {
                    fileBytes.write(buffers, 0, length);
                }
                inputStream.close();
                return fileBytes.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overwrites the file entirely with the given text, encoded with the platform default charset
     * to match readCacheInfo. Failures are only printed.
     */
    private void saveInfoInFile(String fileDst, String saveData) {
        try {
            final File file = new File(fileDst);
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(saveData.getBytes());
            outputStream.close();
            Log.d("account info cache suc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
