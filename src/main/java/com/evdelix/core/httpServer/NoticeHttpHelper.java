package com.evdelix.core.httpServer;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.user_center.util.HttpUtil;
import com.evdelix.core.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHttpHelper {
    private static NoticeHttpHelper sInstance;

    private NoticeHttpHelper() {
    }

    public static NoticeHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NoticeHttpHelper();
        }
        return sInstance;
    }

    public void getNoticeInfo(Map<String, Object> mParams, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/PackCenterSDK/getEventNotice", mParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    JSONObject bodyJson;
                    try {
                        bodyJson = new JSONObject(body);
                        int ret = bodyJson.getInt("ret");
                        if (ret == 1) { // 正确出参
                            JSONArray content = bodyJson.getJSONArray("content");
                            unionCallBack.onSuccess(content);
                        } else { // 错误出参，msg 是错误信息
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 获取退出推送信息
     */
    public void getExitPushInfo(Map<String, Object> mParams, final UnionCallBack unionCallBack){
        HttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/PackCenterSDK/getExitPush", mParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    JSONObject bodyJson;
                    try {
                        bodyJson = new JSONObject(body);
                        int ret = bodyJson.getInt("ret");
                        if (ret == 1) { // 正确出参
                            JSONArray content = bodyJson.getJSONArray("content");
                            unionCallBack.onSuccess(content);
                        } else { // 错误出参，msg 是错误信息
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }
}
