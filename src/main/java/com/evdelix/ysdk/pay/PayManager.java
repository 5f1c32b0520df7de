/*
 * Singleton hub that holds the current payment's state and launches the payment screens. invokePay
 * with a HashMap stores the activity, callback and parameters, adds app and device fields, gives
 * them as JSON to JavaInterface, and starts either the built-in YsdkPayActivity or the web
 * WebPayActivity. The second invokePay picks an IPay from PayFactory and reuses the parameters
 * stored by the first, so the first must run earlier. PayInfo and PayUserInfo come in through
 * setters and are used by getPayParams, getNewPayParams, getPayUserInfo, setPayType and
 * uploadData; these all need the matching setter called first. queryOrderPayStatus asks the server
 * whether an order was paid and reports back through a YUnionCallBack.
 */
package com.evdelix.ysdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.ysdk.common.PayInfo;
import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.ServiceInfo;
import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.pay.product.IPay;
import com.evdelix.ysdk.ui.YsdkPayActivity;
import com.evdelix.ysdk.ui.webview.JavaInterface;
import com.evdelix.ysdk.ui.webview.WebPayActivity;
import com.evdelix.ysdk.util.ApkInfo;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.ysdk.util.HttpParam;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.Time;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * Created eagerly in the static block below, when the class is first loaded.
     */
    private static PayManager instance;
    private ICallback payCallback;
    private Activity mActivity;
    private PayInfo payInfo;
    /**
     * Parameters from the latest HashMap invokePay call; the IPay overload reads them again later.
     */
    private HashMap<String, Object> basicParams;
    private PayUserInfo payUserInfo;

    static {
        instance = new PayManager();
    }

    private PayManager() {
    }

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * The caller's map is changed in place, so the added app, device, package and channel fields
     * are also seen by anyone else holding it.
     */
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        mActivity = context;
        payCallback = callback;
        basicParams = params;
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("device_id", DeviceInfo.getInstance().getDeviceUUID());
        params.put("package_name", ApkInfo.getApkPackageName(context));
        params.put("app_name", ApkInfo.getApkName(context));
        params.put("jh_channel", SdkInfo.getInstance().getChannelFromXML());
        // The JSON is handed over before either activity starts, so the payment screen can read it
        // when it opens.
        setPayParams(params);
        // With USER_WEB_PAY off, the built-in payment activity opens; with it on, WebPayActivity
        // loads the "url" entry from the stored parameters.
        if (!SdkInfo.USER_WEB_PAY) {     //直接调用sdk内置支付
            DLIntent intentPay = new DLIntent(UnionYSDK.mPackageName, YsdkPayActivity.class);
            DLPluginManager.getInstance(context).startPluginActivity(context, intentPay);
        } else {   //使用H5支付。
            DLIntent intent = new DLIntent(UnionYSDK.mPackageName, WebPayActivity.class);
            String url = (String) basicParams.get("url");
            intent.putExtra("PARAM_URL", url);
            DLPluginManager.getInstance(context).startPluginActivity(context, intent);
        }
    }

    private void setPayParams(HashMap<String, Object> params) {
        Log.i("pay params: " + params);
        JavaInterface.setPayParams(HttpParam.map2JsonString(params));
    }

    /**
     * Returns the callback from the latest HashMap invokePay call, or null if that method has not
     * run yet.
     */
    public ICallback getPayCallback() {
        return payCallback;
    }

    /**
     * The JSONObject argument is only logged; the chosen IPay gets basicParams from the earlier
     * invokePay call. An unsupported type shows a toast and never calls the callback.
     */
    public void invokePay(Activity context, PayFactory.PayType payType, JSONObject params, ICallback callback) {
        Log.i(getClass().getSimpleName() + ", invokePay(context, payType, prams), payType: " + payType + ", params: " + params);

        IPay iPay = PayFactory.getInstance().getPay(payType);
        if (iPay != null) {
            iPay.invokePay(context, basicParams, callback);
        } else {
            Toast.makeText(context, "不支持的支付类型", Toast.LENGTH_SHORT).show();
            Log.e("invalid pay type");
        }
    }

    /**
     * Each call overwrites the stored user's union app id and channel with SDKManager's current
     * values before returning the same object.
     */
    public PayUserInfo getPayUserInfo() {
        payUserInfo.setUnion_app_id(SDKManager.getInstance().getAppId());
        payUserInfo.setUnion_channel(SDKManager.getInstance().getChannelId());
        Log.d("getPayUserInfo " + payUserInfo);
        return payUserInfo;
    }

    public PayInfo getPaymentInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo info) {
        payInfo = info;
    }

    public void setPayUserInfo(PayUserInfo info) {
        payUserInfo = info;
    }

    /**
     * Fire-and-forget event report: the response and any failure are only logged, and the caller
     * gets no result.
     */
    public void uploadData(String eventName) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> event_record = new HashMap<>();
        event_record.put("user_name", payUserInfo.getUnion_user_id());
        event_record.put("event", eventName);
        event_record.put("create_time", Time.unixTime());
        params.put("analysis_id", SDKManager.getInstance().getUnionAnalysisId());
        params.put("device", DeviceInfo.getInstance().getExtraData());
        params.put("event_record", event_record);
        Log.d("Params = " + new Gson().toJson(params));
        BHttpUtil.getInstance().post("https://data.analytics.example/api/analysisReport", params, new BCallback() {
            @Override
            public void onResponse(String response) {

                Log.d("response = " + response);
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("上报数据失败");
            }
        });
    }

    /**
     * Changes the stored PayInfo in place, so later calls to getPayParams and getNewPayParams
     * include this pay_type.
     */
    public void setPayType(int type) {
        payInfo.setPay_type(type);
    }

    /**
     * The signature covers the public parameters, access_token and the order fields added so far.
     * extra_data, extend and union_extend are added after signing, so they are not in the
     * signature.
     */
    public Map<String, Object> getPayParams() {
        // 公共参数
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", payInfo.getAccess_token());
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", payInfo.getOutTradeNo());
        orderParams.put("async_callback_url", payInfo.getAsync_callback_url());
        orderParams.put("product_amount", String.valueOf(payInfo.getProduct_amount()));
        orderParams.put("product_desc", payInfo.getProduct_desc());
        orderParams.put("product_id", payInfo.getProduct_id());
        orderParams.put("product_name", payInfo.getProduct_name());
        orderParams.put("rate", String.valueOf(payInfo.getRate()));
        orderParams.put("role_id", payInfo.getRole_id());
        orderParams.put("role_name", payInfo.getRole_name());
        orderParams.put("total_charge", String.valueOf(payInfo.getTotal_charge()));
        orderParams.put("currency_code", payInfo.getCurrency_code());
        orderParams.put("server_id", payInfo.getServer_id());
        orderParams.put("pay_type", payInfo.getPay_type());
        orderParams.put("agent_type", payInfo.getAgent_type());
        // 需要签名的参数
        Map<String, Object> signParams = new TreeMap<>();
        // Order fields are added after the public ones, so if both maps share a key, the order
        // value is the one that gets signed.
        signParams.putAll(params);
        signParams.putAll(orderParams);

        params.put("sign", ServiceInfo.getSign(signParams));
        params.put("extra_data", DeviceInfo.getInstance().getExtraData());
        orderParams.put("extend", payInfo.getExtend());
        orderParams.put("union_extend", payInfo.getUnion_extend());

        Log.d("orderParams = " + new Gson().toJson(orderParams));

        params.put("order", orderParams);
        Log.d("Pay Params = " + new Gson().toJson(params));
        return params;
    }

    /**
     * Same order fields as getPayParams, but flat, unsigned, without extend data, and with the
     * real access token in place of the union user id.
     */
    public Map<String, Object> getNewPayParams() {
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("access_token", payInfo.getReal_access_token());
        orderParams.put("out_trade_no", payInfo.getOutTradeNo());
        orderParams.put("async_callback_url", payInfo.getAsync_callback_url());
        orderParams.put("product_amount", String.valueOf(payInfo.getProduct_amount()));
        orderParams.put("product_desc", payInfo.getProduct_desc());
        orderParams.put("product_id", payInfo.getProduct_id());
        orderParams.put("product_name", payInfo.getProduct_name());
        orderParams.put("rate", String.valueOf(payInfo.getRate()));
        orderParams.put("role_id", payInfo.getRole_id());
        orderParams.put("role_name", payInfo.getRole_name());
        orderParams.put("total_charge", String.valueOf(payInfo.getTotal_charge()));
        orderParams.put("currency_code", payInfo.getCurrency_code());
        orderParams.put("server_id", payInfo.getServer_id());
        orderParams.put("pay_type", payInfo.getPay_type());
        orderParams.put("agent_type", payInfo.getAgent_type());
        return orderParams;
    }

    //依据订单号查询支付状态。
    public void queryOrderPayStatus(String order_sn, boolean isYsdk, final YUnionCallBack unionCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        params.put("is_ysdk", isYsdk ? 1 : 0);
        BHttpUtil.getInstance().post("https://pay.vendor.example/v1/PayNew/queryOrderPayStatus", params, true, true, false, new BCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("queryOrderPayStatus:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject contentObject = jsonObject.optJSONObject("content");
                            boolean pay_success = contentObject.optBoolean("pay_success");
                            unionCallBack.onSuccess(pay_success);
                        } else {
                            unionCallBack.onFailure(0, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure(0, "数据异常");
                    }
                } else {
                    unionCallBack.onFailure(0, "数据异常");
                }

            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(0, "数据异常");
            }
        });
    }
}
