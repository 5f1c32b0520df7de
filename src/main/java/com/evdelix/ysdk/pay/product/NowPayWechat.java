/*
 * Runs a WeChat H5 payment as channel type 19. It asks IPay.PayAction.requestOrder for an order
 * and, on event 38, parses the returned order JSON. It reports the order id and type to the
 * caller, then opens the "h5_pay_info" URL with an ACTION_VIEW intent. A server rejection maps to
 * 33, while any other event, including the network failure 36, maps to 36. When the page cannot be
 * opened, nowPay passes its own failure code back.
 */
package com.evdelix.ysdk.pay.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.UiUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NowPayWechat extends IPay {
    @Override
    public void invokePay(Activity context, HashMap<String, Object> params, final ICallback callback) {
        Log.i(this.getClass().getSimpleName() + ", invokePay, params: " + params);
        // Kept in payCallback because the nested handlers below report errors through it; it is
        // the same object as callback.
        payCallback = callback;
        PayAction.getInstance().requestOrder(context, 19, params, new ICallback() {
            @Override
            public void onFinished(int event, JSONObject data) {
                switch (event) {
                    case 38:
                        // "order" holds the server's content as JSON text, e.g.
                        // '{"union_order_sn":"S1","h5_pay_info":{"url":"..."}}', which gives the
                        // orderId "S1".
                        String jsonStr = data.optString("order");
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String orderId = jsonObject.optString("union_order_sn");
                            JSONObject orderObject = new JSONObject();
                            orderObject.put("orderId", orderId);
                            orderObject.put("payType", 19);
                            // Event 38 is sent before the page is opened, so a later launch
                            // failure sends a second event (33) to the same callback.
                            callback.onFinished(38, orderObject);
                            nowPay(context, jsonObject, new YUnionCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    payCallback.onFinished(code, null);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            payCallback.onFinished(33, null);
                        }
                        break;
                    // Event 39 from requestOrder means the server rejected the order or its reply
                    // was unreadable.
                    case 39:
                        payCallback.onFinished(33, null);
                        break;
                    default:
                        // Catches 36 from a network failure and any other unexpected event.
                        payCallback.onFinished(36, null);
                        break;
                }
            }
        });
    }

    /**
     * Reports 33 for a null order, for a missing "h5_pay_info" or URL, and for an intent that
     * cannot be started; the last case also shows a toast.
     */
    public void nowPay(Context context, JSONObject jsonObject, YUnionCallBack<String> unionCallBack) {
        if (jsonObject == null) {
            unionCallBack.onFailure(33, "jsonObject 数据 null");
            return;
        }
        LogUtil.d(jsonObject.toString());
        JSONObject h5PayInfo = jsonObject.optJSONObject("h5_pay_info");
        // A missing "h5_pay_info" becomes an empty string, so TextUtils.isEmpty sends it to the
        // same else branch as an empty URL.
        String wechatUrl = h5PayInfo == null ? "" : h5PayInfo.optString("url");
        if (!TextUtils.isEmpty(wechatUrl)) {
            try {
                // The URL is handed to whatever app handles ACTION_VIEW; an exception from
                // startActivity is caught below.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(wechatUrl));
                context.startActivity(intent);
            } catch (Exception e) {
                unionCallBack.onFailure(33, "请先安装微信");
                UiUtil.showShortToast(context, "请先安装微信");
                e.printStackTrace();
            }
        } else {
            unionCallBack.onFailure(33, "数据异常");
        }
    }

    /**
     * Only delegates to the base class, which does nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }
}
