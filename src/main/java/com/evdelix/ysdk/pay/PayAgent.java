/*
 * Starts a game purchase. switchPayment builds a PayInfo from the game's order and the stored
 * PayUserInfo, gives it to PayManager, and posts the order to a switch endpoint. The server's
 * reply picks the route: an empty url sends the order to YSDK payment through ysdkPay, while a
 * non-empty url, or userEvdelixPay being set, opens the in-SDK payment through startEvdelixPay and
 * PayManager.invokePay. setPayUserInfo must be called before switchPayment, because building the
 * order reads that user info. The singleton keeps only the latest activity, callback and order, so
 * each switchPayment call replaces the state of the one before it.
 */
package com.evdelix.ysdk.pay;

import android.app.Activity;

import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.ysdk.common.PayInfo;
import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.ServiceInfo;
import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.pay.ysdk.YsdkPayManager;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.UiUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAgent {
    /**
     * Static and replaced on every switchPayment call, so it always holds the most recent order;
     * the response callback reads it through this field.
     */
    public static PayInfo mPayInfo;
    /**
     * When true, the in-SDK payment route is taken even if the server returns an empty url.
     */
    public static boolean userEvdelixPay = false;
    private YUnionCallBack payCallBack;
    private Activity mActivity;
    private PayUserInfo payUserInfo;

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    static class Holder {
        static PayAgent payAgent = new PayAgent();
    }

    private PayAgent() {

    }

    public static PayAgent getInstance() {
        return Holder.payAgent;
    }

    /**
     * switchPayment dereferences this user info at once and also passes it to PayManager, so it
     * must be set before any payment starts.
     */
    public void setPayUserInfo(PayUserInfo mPayUserInfo) {
        payUserInfo = mPayUserInfo;
    }

    public void switchPayment(final Activity activity,
                              final String orderId,
                              final String roleId,
                              final String roleName,
                              final String roleLevel,
                              final String serverId,
                              final String productName,
                              final String productID,
                              final String payInfo,
                              final int productCount,
                              final int realPayMoney,
                              final String notifyUrl,
                              final YUnionCallBack callBack) {
        // Every branch below except the YSDK route hides this dialog before it reports a result.
        UiUtil.showProgressDialog(activity);
        payCallBack = callBack;
        mActivity = activity;
        // Initialisation is started but not awaited; its callback only logs, and the order request
        // goes ahead straight away.
        SDKManager.getInstance().init(activity, new ICallback() {
            @Override
            public void onFinished(int iRet, JSONObject joRet) {
                Log.d("示例支付初始化。。。。。。。。。。。。。。。。。。。。");
            }
        });
        UnionYSDK.getInstance().getYsdkProtocol().getLoginRecord();
        mPayInfo = new PayInfo();
        mPayInfo.setOut_trade_no(orderId);
        mPayInfo.setTotal_charge(realPayMoney);
        mPayInfo.setAccess_token(payUserInfo.getUnion_user_id());
        mPayInfo.setReal_access_token(payUserInfo.getAccess_token());
        mPayInfo.setAsync_callback_url(notifyUrl);
        mPayInfo.setProduct_id(productID);
        mPayInfo.setProduct_name(productName);
        mPayInfo.setProduct_amount(productCount);
        mPayInfo.setProduct_desc(payInfo);
        // Integer division. For example, 60 items for 600 gives 60*100/600 = 10, and 7 for 600
        // gives 1. A realPayMoney of 0 throws ArithmeticException here, before the request is
        // sent.
        mPayInfo.setRate(productCount * 100 / realPayMoney);
        mPayInfo.setRole_id(roleId);
        mPayInfo.setRole_name(roleName);
        mPayInfo.setServer_id(serverId);
        mPayInfo.setCurrency_code("CNY");
        mPayInfo.setAppName(DeviceInfo.getInstance().getAppName());
        // Agent type is 2 when the EVDELIX_AGENT flag is on, otherwise 1.
        mPayInfo.setAgent_type(SdkInfo.EVDELIX_AGENT ? 2 : 1);
        Map<String, Object> extend = new HashMap<>();
        extend.put("game_channel_id", SdkInfo.getInstance().getChannelId());
        mPayInfo.setExtend(extend);
        mPayInfo.setRole_level(roleLevel);
        PayManager.getInstance().setPayInfo(mPayInfo);
        PayManager.getInstance().setPayUserInfo(payUserInfo);
        // TreeMap keeps the order keys sorted, so the logged and posted JSON always lists fields
        // in the same order.
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", mPayInfo.getOutTradeNo());
        orderParams.put("async_callback_url", mPayInfo.getAsync_callback_url());
        orderParams.put("product_amount", String.valueOf(mPayInfo.getProduct_amount()));
        orderParams.put("product_desc", mPayInfo.getProduct_desc());
        orderParams.put("product_id", mPayInfo.getProduct_id());
        orderParams.put("product_name", mPayInfo.getProduct_name());
        orderParams.put("rate", String.valueOf(mPayInfo.getRate()));
        orderParams.put("role_id", mPayInfo.getRole_id());
        orderParams.put("role_name", mPayInfo.getRole_name());
        orderParams.put("total_charge", String.valueOf(mPayInfo.getTotal_charge()));
        orderParams.put("currency_code", mPayInfo.getCurrency_code());
        orderParams.put("server_id", mPayInfo.getServer_id());
        orderParams.put("extend", extend);
        // Seconds the user has been online: current Unix seconds minus UnionYSDK.mEntertime, cast
        // to int before the subtraction.
        orderParams.put("user_online_time", (int) (System.currentTimeMillis() / 1000) - UnionYSDK.mEntertime);
        orderParams.put("role_level", mPayInfo.getRole_level());
        orderParams.put("user_id", payUserInfo.getUnion_user_id());
        orderParams.put("access_token", mPayInfo.getReal_access_token());
        // The public parameters map gets the order nested under "order", plus the device extra
        // data.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        Log.d("orderParams = " + new Gson().toJson(orderParams));
        params.put("order", orderParams);
        params.put("extra_data", DeviceInfo.getInstance().getExtraData());
        Log.d("Pay Params = " + new Gson().toJson(params));
        BHttpUtil.getInstance().post("https://pay.vendor.example/v1/PaymentManager/ystaticSwitch", params, new BCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("response = " + response);
                try {
                    JSONObject resObj = new JSONObject(response);
                    int ret = resObj.getInt("ret");
                    // ret 1 means the switch request succeeded; "content.url" then chooses the
                    // route. A missing url field throws JSONException and ends in the failure path
                    // below.
                    if (ret == 1) {//请求成功
                        Log.d("请求成功");
                        JSONObject content = resObj.getJSONObject("content");
                        Log.d(content.toString());
                        String url = content.getString("url");
                        if (url.isEmpty() && !userEvdelixPay) {
                            Log.d("url is null");
                            // canAuthPay is set to false on the YSDK route and true on the in-SDK
                            // route, so ImitateYsdkManager learns which route was taken.
                            ImitateYsdkManager.getInstance().setCanAuthPay(false);
                            ysdkPay(activity, mPayInfo, false, callBack);
                        } else {
                            Log.d("startEvdelixPay");
                            UiUtil.hideProgressDialog();
                            ImitateYsdkManager.getInstance().setCanAuthPay(true);
                            startEvdelixPay(activity, orderId, roleId, roleName, serverId, productName, productID, payInfo, productCount, realPayMoney, notifyUrl, url, callBack);
                        }
                    } else {
                        // Any ret other than 1 reports failure with code -1. The server's content
                        // is only logged.
                        UiUtil.hideProgressDialog();
                        Log.d("content>>>" + resObj.getString("content"));
                        callBack.onFailure(-1, null);
                    }

                } catch (JSONException e) {
                    UiUtil.hideProgressDialog();
                    e.printStackTrace();
                    callBack.onFailure(-1, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("请求失败");
                UiUtil.hideProgressDialog();
                callBack.onFailure(-1, null);
            }
        });

    }

    /**
     * Sets pay_type to 32 for the single-version YSDK config and to 31 otherwise, then hands the
     * order to YsdkPayManager. The order object is changed in place.
     */
    public void ysdkPay(Activity activity, PayInfo payInfo, boolean canloading, YUnionCallBack callback) {
        if (SdkInfo.getInstance().getYsdkConfig().isSingleVersion) {
            payInfo.setPay_type(32);
        } else {
            payInfo.setPay_type(31);
        }
        YsdkPayManager.getInstance().pay(activity, payInfo, canloading, callback);
    }

    /**
     * Repackages the order into a flat map for PayManager.invokePay; the url from the switch
     * response is passed on under "url", and PayManager opens it when web pay is on. Game data
     * sent as "body" and "extra" is the same payInfo string.
     */
    private void startEvdelixPay(final Activity activity, final String orderId, final String roleId, final String roleName, final String serverId,
                               final String productName, final String productID, final String payInfo, final int productCount, final int realPayMoney, final String notifyUrl, String url, final YUnionCallBack callBack) {

        // The open id comes from the login record that switchPayment asked the YSDK protocol to
        // load.
        String loginRecordOpenId = UnionYSDK.getInstance().getYsdkProtocol().getLoginRecordOpenId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cp_trade_no", orderId);
        params.put("server_id", serverId);
        params.put("app_role_id", roleId);
        params.put("app_role_name", roleName);
        params.put("access_token", payUserInfo.getUnion_app_id());
        params.put("total_fee", String.valueOf(realPayMoney));
        params.put("exchange_rate", String.valueOf(SdkInfo.getInstance().getYsdkConfig()));
        params.put("body", payInfo);
        params.put("product_id", productID);
        params.put("product", productName);
        params.put("notify_url", notifyUrl);
        params.put("extra", payInfo);
        params.put("open_id", loginRecordOpenId);
        params.put("type", "");
        params.put("url", url);
        PayManager.getInstance().invokePay(activity, params, new ICallback() {
            @Override
            public void onFinished(int iRet, JSONObject joRet) {
                // Only result code 32 counts as success; any other code is reported as failure -1.
                if (iRet == 32) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure(-1, null);
                }
            }
        });
    }


}
