/*
 * Fetches the floating user-center tab list. It posts the caller's params to a fixed endpoint
 * through HttpUtil and parses the JSON reply into TabBean objects. When a stored "shareInfo"
 * preference is non-empty, it appends a locally built share tab. The list or a user-facing error
 * message then goes to the caller's UnionCallBack. Results arrive only through that callback from
 * inside the OkHttp Callback, never as a return value.
 */
package com.evdelix.user_center.internal;

import android.text.TextUtils;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.GsonCreator;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.user_center.bean.TabBean;
import com.evdelix.user_center.util.HttpUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Lazily created on first getInstance call; the class keeps no other fields, so every instance
     * behaves the same.
     */
    private static HttpRequest mInstance;

    private HttpRequest() {
    }

    public static HttpRequest getInstance() {
        if (mInstance == null) {
            mInstance = new HttpRequest();
        }
        return mInstance;
    }


    /**
     * Params are posted unchanged. The outcome comes only through unionCallBack: onSuccess with
     * the tab list, or onFailure with a display string.
     */
    public void getFloatingTabInfo(Map<String, Object> params, UnionCallBack<ArrayList<TabBean>> unionCallBack) {
        HttpUtil.getInstance().post("https://authorize.usercenter.example/v1/userCenter/getFloatingTabInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                // Transport failures such as no connection or a timeout reach the caller only as a
                // fixed message; the exception itself is just logged.
                unionCallBack.onFailure(
                        "网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.d("response = " + response.toString());

                JSONObject jsonObject = null;
                String responseBody = null;
                try {
                    // The body is read before the status check so it can be logged whatever the
                    // status; a read error ends here with the network message.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("网络错误～");
                    return;
                }
                LogUtil.d("-------------response body = " + responseBody);
                // The status is compared as the text "200", so any other code, including other 2xx
                // ones, falls to the generic server-error branch.
                String code = String.valueOf(response.code());
                if (code.equals("200")) {
                    try {
                        jsonObject = new JSONObject(responseBody);
                        // A "ret" of 1 marks success. A missing or non-integer "ret" throws
                        // JSONException, which the catch below turns into the server-error
                        // message.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 1) {
                            JSONArray content = jsonObject.getJSONArray("content");
                            ArrayList<TabBean> tabLists = new ArrayList<>();
                            Gson gson = GsonCreator.create();
                            for (int i = 0; i < content.length(); i++) {
                                // Each array element is turned back into JSON text with toString
                                // and parsed by Gson, so its keys fill TabBean's matching fields.
                                Object object = content.get(i);
                                TabBean tabBean = gson.fromJson(object.toString(), TabBean.class);
                                tabLists.add(tabBean);
                            }

                            //添加分享item
                            String shareInfo = PreferenceUtil.getString(UnionSDK.getInstance().getContext(), "shareInfo");
                            // The share tab is added last and only when the preference is
                            // non-empty. It has an empty url and tab_point 0, and it relies on its
                            // event name for handling.
                            if (!TextUtils.isEmpty(shareInfo)) {
                                TabBean bean = new TabBean();
                                bean.setText("分享");
                                bean.setUrl("");
                                bean.setImage_name("usercenter_button_share");
                                bean.setEvent("sdk_user_share");
                                bean.setTab_point(0);
                                tabLists.add(bean);
                            }

                            unionCallBack.onSuccess(tabLists);
                        } else {
                            // Any ret other than 1 passes the server's "msg" to the caller; if
                            // "msg" is absent, getString throws and the caller gets the generic
                            // message instead.
                            String msg = jsonObject.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("服务器出错了～");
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
