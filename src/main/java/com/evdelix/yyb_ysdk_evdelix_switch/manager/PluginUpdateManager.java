/*
 * Asks a server whether a replacement plugin is available, downloads it into the app cache and
 * checks it against the MD5 the server sent. requestUpdate posts sdk_type 2 and turns the JSON
 * reply into either a PluginInfo or a failure message. requestPluginUpdate saves that info to
 * preferences and keeps an existing cached file whose MD5 matches; otherwise it starts
 * downloadNewPlugin. The file lives at cacheDir/evdelix/evdelix_update_plugin.apk and is deleted
 * if its MD5 differs, and only a matching file causes the version preference to be written.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.FileUtil;
import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.ysdk.util.DownloadUtils;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.yyb_ysdk_evdelix_switch.bean.PluginInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateManager {
    private static final int SDK_TYPE = 1;
    private static final int YSDK_TYPE = 2;

    private static final String EVDELIX_SDK_PLUGIN_UPDATE_CONFIG = "evdelix_sdk_plugin_update_config";
    private static final String EVDELIX_SDK_PLUGIN_VERSION_OLD_AND_NEW = "evdelix_sdk_plugin_version_old_and_new";
    private static final String SDK_HOST_VERSION = "1";// 需要主app的 sdk版本号

    private static final String UPDATE_PLUGIN_END_DIR_PATH = "evdelix";
    private static final String UPDATE_PLUGIN_NAME = "evdelix_update_plugin.apk";

    /**
     * Reports once per request through callBack. onSuccess fires only when ret is 1 and a content
     * object is present. onFailure fires for a network error, an empty body, bad JSON, a missing
     * content object or any other ret.
     */
    public static void requestUpdate(final UnionCallBack<PluginInfo> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("sdk_type", YSDK_TYPE);
        BHttpUtil.getInstance().post("https://authorize.vendor.example/v1/game/sdkReplacePlan", paramMap, true, new BCallback() {
            @Override
            public void onFailure(IOException e) {
                callBack.onFailure("网络异常");
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt yields 0 when ret is absent or not a number, so such a reply
                        // falls to the default branch.
                        final int code = json.optInt("ret");
                        String msg = json.optString("msg");

                        switch (code) {
                            case 1:
                                JSONObject content = json.optJSONObject("content");

                                if (content != null) {
                                    PluginInfo pluginInfo = new PluginInfo();
                                    pluginInfo.url = content.optString("url");
                                    pluginInfo.fileMd5 = content.optString("file_md5");
                                    // Missing keys become empty strings through optString, and
                                    // downloadNewPlugin later refuses to download with an empty
                                    // url or MD5.
                                    pluginInfo.sdk_version = content.optString("sdk_version");
                                    callBack.onSuccess(pluginInfo);
                                } else {
                                    // A non-empty server msg replaces the fixed failure text, here
                                    // and in the default branch.
                                    callBack.onFailure(TextUtils.isEmpty(msg) ? "解析异常" : msg);
                                }
                                break;
                            default:
                                callBack.onFailure(TextUtils.isEmpty(msg) ? "网络异常|没有更新" : msg);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure("数据异常");
                    }
                } else {
                    callBack.onFailure("数据异常");
                }
            }
        });
    }

    public static void requestPluginUpdate(final Context context) {
        requestUpdate(new UnionCallBack<PluginInfo>() {
            @Override
            public void onSuccess(PluginInfo pluginInfo) {
                // 保存cache
                saveCachePluginFile(context, pluginInfo);

                LogUtil.d("requestPluginUpdate has new plugin:" + pluginInfo.url);

                // 文件已经存在, 做校验
                String filePath = context.getCacheDir().getAbsolutePath() + File.separator + UPDATE_PLUGIN_END_DIR_PATH + File.separator + UPDATE_PLUGIN_NAME;
                File apkFile = new File(filePath);
                if (apkFile.exists()) {
                    LogUtil.d("插件已经存在");
                    try {
                        String fileMd5 = FileUtil.getMd5ByFile(apkFile);
                        // Cases traced: a matching MD5 returns without downloading, and a
                        // differing MD5 deletes the file and downloads again. An empty server MD5
                        // keeps the file, and the download call then stops at its own empty-MD5
                        // check. A FileNotFoundException while hashing falls through to the
                        // download.
                        if (!TextUtils.isEmpty(pluginInfo.fileMd5)) {
                            if (pluginInfo.fileMd5.equals(fileMd5)) {
                                LogUtil.d("插件已经存在 并且md5 一模一样");
                                return;
                            } else {
                                LogUtil.d("插件已经存在 但是md5 不一样");
                                FileUtil.delete(apkFile);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                downloadNewPlugin(context, pluginInfo.url, pluginInfo.sdk_version, pluginInfo.fileMd5); //下载数据
            }

            @Override
            public void onFailure(String s) {
                LogUtil.d("requestPluginUpdate onFailure");

            }
        });
    }

    private static void saveCachePluginFile(Context context, PluginInfo pluginInfo) {
        try {
            JSONObject localInfo = new JSONObject();
            // Only the MD5 and the version are stored, as one JSON string under
            // evdelix_sdk_plugin_update_config; the url is not kept, and any exception is only
            // printed.
            localInfo.put("fileMd5", pluginInfo.fileMd5);
            localInfo.put("sdk_version", pluginInfo.sdk_version);
            PreferenceUtil.putString(context, EVDELIX_SDK_PLUGIN_UPDATE_CONFIG, localInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downloadNewPlugin(final Context context, String url, final String version) {
        downloadNewPlugin(context, url, version, null);
    }

    private static void downloadNewPlugin(final Context context, String url, final String version, final String fileMd5) {
        LogUtil.d("start downloadNewPlugin");
        // startsWith("http") accepts both http and https urls; an empty url or any other scheme
        // ends here with no download.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtil.d("url不合法");
            return;
        }
        // Without an expected MD5 the downloaded file could not be verified, so nothing is
        // fetched.
        if (TextUtils.isEmpty(fileMd5)) {
            LogUtil.d("md5为空");
            return;
        }

        final String dirPath = context.getCacheDir().getAbsolutePath() + File.separator + UPDATE_PLUGIN_END_DIR_PATH;
        DownloadUtils.getInstance().download(url, dirPath, UPDATE_PLUGIN_NAME, new DownloadUtils.DownloadListener() {
            @Override
            public void onSuccess() {
                File apkFile = new File(dirPath + File.separator + UPDATE_PLUGIN_NAME);
                // A download counts only if its MD5 matches. A mismatch deletes the file and
                // leaves the version preference untouched.
                if (!isFileMd5Matched(apkFile, fileMd5)) {
                    LogUtil.d("downloadNewPlugin md5 不一样");
                    if (apkFile.exists()) {
                        FileUtil.delete(apkFile);
                    }
                    return;
                }
                // Stored as the literal prefix 1.100& followed by the new version, so a version of
                // 2.0 is saved as 1.100&2.0.
                PreferenceUtil.putString(context, EVDELIX_SDK_PLUGIN_VERSION_OLD_AND_NEW, "1.100&" + version);

                LogUtil.d("downloadNewPlugin onSuccess");

            }

            @Override
            public void onFail() {
                LogUtil.d("downloadNewPlugin onFail");
            }
        });
    }

    /**
     * fileMd5 must be non-null, which downloadNewPlugin ensures before calling. A missing file
     * returns false without hashing, and equals is exact, so the server value must use the same
     * letter case as FileUtil's hash.
     */
    private static boolean isFileMd5Matched(File file, String fileMd5) {
        try {
            return file.exists() && fileMd5.equals(FileUtil.getMd5ByFile(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
