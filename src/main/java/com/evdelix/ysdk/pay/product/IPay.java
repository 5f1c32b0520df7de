/*
 * Base type for payment channels, plus a shared helper that requests an order from the pay server.
 * Here invokePay and onActivityResult do nothing; subclasses override invokePay and keep the
 * caller's callback in payCallback. The nested singleton PayAction.requestOrder URL-encodes the
 * order parameters and the device extras as JSON. It joins them with the app id, the app key and a
 * Unix time into a message whose MD5 is the sign, shows a progress dialog and posts to the order
 * endpoint. It reports through ICallback event codes: 38 with the order content, 39 when the
 * server rejects the order or the reply is bad JSON, and 36 on a network failure.
 */
package com.evdelix.ysdk.pay.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.pay.PayManager;
import com.evdelix.ysdk.pay.PayParams;
import com.evdelix.ysdk.pay.PayParams.EXTRA_PARAM;
import com.evdelix.ysdk.util.ApkInfo;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.ysdk.util.HttpParam;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.Time;
import com.evdelix.ysdk.util.UiUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付接口类
 */
public class IPay {
    public final static String TAG = "YOUYUN";

    /**
     * Stays null until a subclass's invokePay stores the caller's callback, so inner handlers
     * created later can still report to the caller.
     */
    protected ICallback payCallback = null;

    /**
     * Does nothing in the base class; each concrete channel overrides it to start its own payment
     * flow.
     */
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Stateless singleton; the constructor is private and the single instance is created eagerly
     * in the static field below.
     */
    public static class PayAction {
        private PayAction() {
        }

        public void requestOrder(Activity context, int payType, HashMap<String, Object> params, final ICallback callback) {

            Log.i("IPay, requestOrder, params from web: " + params);
            // The time is read once so that the signed message and the request map carry the same
            // value; reading it twice could make the sign not match.
            final String time = Time.unixTime();
            final String appID = SdkInfo.getInstance().getAppId();

            HashMap<String, Object> extraData = getExtraParam();
            String extraString = HttpParam.map2JsonURLEncodeString(extraData);

            // The same encoded string goes into both the signed message and the request map, so
            // the two must not be built separately.
            final String orderString = HttpParam.map2JsonURLEncodeString(params);
            final String message;
            try {
                // The field order is order_data, extra_data, jh_app_id, jh_sign (the app key) and
                // time, e.g. "order_data=O&extra_data=E&jh_app_id=A&jh_sign=K&time=T". Changing
                // the order or the separators changes the MD5.
                message = (PayParams.ORDER_DATA + "=" + orderString
                        + "&" + PayParams.EXTRA_DATA + "=" + extraString
                        + "&" + PayParams.APP_ID + "=" + appID
                        + "&jh_sign=" + SDKManager.getInstance().getAppKey()
                        + "&" + PayParams.TIME + "=" + time);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("requestOrder error: " + e.getMessage());
                // Returning here never invokes the callback, and no progress dialog has been shown
                // yet.
                return;
            }

            // The dialog is shown only after the message is built, and both onResponse and
            // onFailure hide it.
            UiUtil.showProgressDialog(context);
            String sign = EncryptUtil.md5(message);

            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(PayParams.EXTRA_DATA, extraString);
            requestParams.put(PayParams.ORDER_DATA, orderString);
            requestParams.put(PayParams.SIGN, sign);
            requestParams.put(PayParams.TYPE, payType);

            requestParams.put(PayParams.APP_ID, appID);
            requestParams.put(PayParams.TIME, time);
            requestParams.put("package_name", ApkInfo.getApkPackageName(context));
            requestParams.put("app_name", ApkInfo.getApkName(context));

            Log.i("orderParams: " + params);
            Log.i("extraParams: " + extraData);
            Log.i("requestParams: " + requestParams);
            Log.i("sign: " + sign);

            // Records the channel type on PayManager before the post is sent.
            PayManager.getInstance().setPayType(payType);

            BHttpUtil.getInstance().post("https://payments.paysdk.example/v1/ysdk/order", PayManager.getInstance().getPayParams(), new BCallback() {
                @Override
                public void onResponse(String content) {
                    UiUtil.hideProgressDialog();
                    JSONObject contentObj;
                    try {
                        contentObj = new JSONObject(content);
                        // A missing or non-integer "ret" throws JSONException and is reported as
                        // 39, the same as a rejection.
                        int ret = contentObj.getInt("ret");
                        if (ret == 1) {
                            JSONObject dataJson = new JSONObject();
                            String order = contentObj.getString("content");
                            // The server's "content" string is passed on unparsed under the key
                            // "order"; NowPayWechat parses it again as JSON.
                            dataJson.put("order", order);
                            callback.onFinished(38, dataJson);
                        } else {
                            Log.d("content>>>" + contentObj.getString("content"));
                            callback.onFinished(39, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFinished(39, null);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    UiUtil.hideProgressDialog();
                    Log.d("请求失败" + e);
                    // Event 36 marks a transport failure, as opposed to 39 for a server-side
                    // rejection.
                    callback.onFinished(36, null);
                }
            });
        }

        /**
         * 封装设备信息
         */
        public HashMap<String, Object> getExtraParam() {
            // A new map is built on every call, so callers may change it without affecting later
            // requests.
            HashMap<String, Object> extraData = new HashMap<String, Object>();
            extraData.put(EXTRA_PARAM.CHANNEL_ID, SDKManager.getInstance().getChannelId());
            extraData.put(EXTRA_PARAM.SDK_VERSION, "2.100");
            extraData.put(EXTRA_PARAM.IMEI, SDKManager.getInstance().getIMEI());
            extraData.put(EXTRA_PARAM.DEVICE_ID, SDKManager.getInstance().getDeviceId());// 唯一标识
            extraData.put(EXTRA_PARAM.IP_ADDRESS, SDKManager.getInstance().getLocalIpAddress());
            extraData.put(EXTRA_PARAM.ANDROID_SDK_LEVEL, SDKManager.getInstance().getAndroidSDKLevel());
            extraData.put(EXTRA_PARAM.ANDROID_VERSION, SDKManager.getInstance().getAndroidVersion());
            Log.d("==== IPay getExtraParam: " + extraData);

            return extraData;
        }

        /**
         * Returns the given bundle unchanged and ignores the activity.
         */
        public Bundle getOrderParam(Activity context, Bundle bundle) {
            return bundle;
        }

        private static PayAction instance = new PayAction();

        public static PayAction getInstance() {
            return instance;
        }
    }
}
