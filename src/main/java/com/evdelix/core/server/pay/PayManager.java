/*
 * Runs the payment flow: pay stores the PayInfo, builds sorted parameters with getPayParamsNative
 * and requests a server order while a progress dialog shows, then payPlatform picks an IPay from
 * PayFactory and starts it with the order JSON. The order number from that response stays in
 * static mOrderSn for queryOrderPayStatus. The static Activity reference set by pay and
 * payPlatform lets PayInnerCallback deliver results on the UI thread and send event 504.
 */
package com.evdelix.core.server.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.ServiceInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.httpServer.PayHttpHelper;
import com.evdelix.core.interfaces.IPay;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PayManager {

    private static PayManager mInstance;
    /**
     * The last handler chosen by payPlatform; onActivityResult forwards to it and does nothing
     * while it is null.
     */
    private IPay mIPay;
    /**
     * Set by init and replaced on each pay call; both parameter builders read it, so one of those
     * must run first.
     */
    private PayInfo mPayInfo;
    /**
     * Holds union_order_sn from the last order response, or "" when that key was absent;
     * queryOrderPayStatus sends it as order_sn.
     */
    public static String mOrderSn;

    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    private PayManager() {
    }

    private UnionUserInfo mUnionUserInfo;
    /**
     * Static and soft, shared with the static PayInnerCallback; pay and payPlatform replace it
     * each time they run.
     */
    private static SoftReference<Activity> mActivity;

    //初始化参数
    public void init(UnionUserInfo unionUserInfo, PayInfo payInfo) {
        // pay later replaces mPayInfo, but mUnionUserInfo changes only here.
        mUnionUserInfo = unionUserInfo;
        mPayInfo = payInfo;

    }

    public void pay(final Context context, PayInfo payInfo, final int type, final UnionCallBack payCallBack) {
        pay(context, payInfo, type, payCallBack, null);
    }

    public void pay(final Context context, PayInfo payInfo, final int type, final UnionCallBack payCallBack, final UnionCallBack orderCallback) {
        LogUtil.d("PayManager pay, platform is = " + type);
        this.mPayInfo = payInfo;
        // context must be an Activity; the order callbacks reach it only through this soft
        // reference.
        mActivity = new SoftReference<>((Activity) context);

        //支付服务器订单
        Map<String, Object> params = getPayParamsNative();
        UiUtil.showProgressDialog(context);
        // orderCallback, when given, gets null on success and the server message on failure;
        // payCallBack goes to the IPay instead.
        PayHttpHelper.getInstance().requestNewOrder(params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                UiUtil.hideProgressDialog(mActivity.get());
                // The dialog is hidden before the payment page opens, and orderCallback is told
                // only after payPlatform returns.
                payPlatform(mActivity.get(), type, jsonObject, payCallBack);
                if (orderCallback != null) {
                    orderCallback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(mActivity.get());
                UiUtil.showShortToastOnUiThread(mActivity.get(), msg);
                if (orderCallback != null) {
                    orderCallback.onFailure(msg);
                }
            }
        });
    }

    public Map<String, Object> getPayParamsNative() {

        // A TreeMap keeps keys in alphabetical order, which is the order they are logged and sent
        // in. Numbers are sent as strings except agent_type, an Integer: 2 when
        // SdkInfo.EVDELIX_AGENT is set, otherwise 1.
        Map<String, Object> orderParams = new TreeMap<>();
        orderParams.put("access_token", mPayInfo.getAccess_token());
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
        orderParams.put("pay_type", mPayInfo.getPay_type() + "");
        orderParams.put("agent_type", SdkInfo.EVDELIX_AGENT ? 2 : 1);

        LogUtil.d("orderParams = " + new Gson().toJson(orderParams));
        return orderParams;
    }

    public void queryOrderPayStatus(final Context context, final UnionCallBack callBack) {
        UiUtil.showProgressDialog(context);
        Map<String, Object> orderParams = new HashMap<>();
        // Uses the order number from the latest payPlatform call; before any order it is null.
        orderParams.put("order_sn", PayManager.mOrderSn);
        PayHttpHelper.getInstance().queryOrderPayStatus(orderParams, new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuc) {
                LogUtil.d("queryOrderPayStatus:" + isSuc);
                UiUtil.hideProgressDialog(context);
                if (callBack != null) {
                    // The callback receives the server's Boolean payment status as given.
                    callBack.onSuccess(isSuc);
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(context);
                LogUtil.e(msg);
                if (callBack != null) {
                    callBack.onFailure(msg);
                }

            }
        });
    }

    public void payPlatform(Context context, int type, JSONObject jsonObject, final UnionCallBack payCallBack) {
        if (jsonObject != null) {
            // optString gives "" when union_order_sn is missing; a null jsonObject leaves the
            // previous order number in place.
            mOrderSn = jsonObject.optString("union_order_sn");
        }
        mActivity = new SoftReference<>((Activity) context);
        mIPay = PayFactory.getPayInstance(type);
        mIPay.pay(context, jsonObject, payCallBack);
    }

    /**
     * A static wrapper for merchant callbacks that reads the shared mActivity, so pay or
     * payPlatform must have set it. Success posts null to the wrapped callback on the UI thread,
     * then sends event 504.
     */
    public static class PayInnerCallback implements UnionCallBack {
        private UnionCallBack unionCallBack;

        public PayInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(Object obj) {
            LogUtil.d("PayInnerCallback onSuccess");
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unionCallBack.onSuccess(null);
                }
            });

            // As with login, obj is the SoftReference rather than the Activity, and the Integer
            // what makes AnalysisEventObserver skip it.
            ObserverManager.getInstance().notifyObservers(new EventMessage(504, mActivity));
        }

        @Override
        public void onFailure(final String msg) {
            LogUtil.d("PayInnerCallback onFailure :" + msg);
            // Without a reference the failure is delivered on the calling thread; otherwise it is
            // posted to the UI thread.
            if (mActivity == null) {
                unionCallBack.onFailure(msg);
            } else {
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onFailure(msg);
                    }
                });
            }
        }
    }

    public Map<String, Object> getPayParams() {

        // Builds the signed request: the public params, access_token and the order fields are
        // merged into one sorted map for ServiceInfo.getSign, with an order field overriding a
        // public param of the same key. extra_data, extend and union_extend are added after
        // signing, so the sign does not cover them.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mPayInfo.getAccess_token());
        Map<String, String> orderParams = new TreeMap<>();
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
        orderParams.put("pay_type", mPayInfo.getPay_type() + "");


        Map<String, Object> signParams = new TreeMap<>();
        signParams.putAll(params);  //sign 计算
        signParams.putAll(orderParams);
        params.put("sign", ServiceInfo.getSign(signParams));
        params.put("extra_data", DeviceInfo.getInstance().getExtraData());
        orderParams.put("extend", mPayInfo.getExtend());  //不参与签名

        //union_extend 非空时附加
        if (!TextUtils.isEmpty(mPayInfo.getUnion_extend()) && !"{}".equals(mPayInfo.getUnion_extend())) {
            // Besides empty values, exactly "{}" is skipped too.
            orderParams.put("union_extend", mPayInfo.getUnion_extend());
        }

        LogUtil.d("orderParams = " + new Gson().toJson(orderParams));
        // The order fields travel nested under "order" rather than flat beside the public params.
        params.put("order", orderParams);
        LogUtil.d("Pay Params = " + new Gson().toJson(params));
        return params;
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (mIPay != null) {
            mIPay.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public UnionUserInfo getUnionUserInfo() {
        if (mUnionUserInfo == null) {
            UiUtil.showShortToast(mActivity.get(), "setUserInfo is null");
        }
        // Each call writes the current app id and channel from SdkInfo into the stored object
        // before returning it.
        mUnionUserInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        mUnionUserInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        LogUtil.d("getUnionUserInfo " + mUnionUserInfo);
        return mUnionUserInfo;
    }

    public PayInfo getPaymentInfo() {
        return mPayInfo;
    }

    /**
     * The method always returns true; the anti-addiction answer arrives only through
     * unionCallBack, and init must have set the user info first.
     */
    public boolean isAntiAddiction(UnionCallBack unionCallBack) {
        Map<String, Object> signParam = ServiceInfo.getServerPublicParams();
        signParam.put("union_user_account", mUnionUserInfo.getUnion_user_account());
        Map<String, Object> newParams = ServiceInfo.putSignAndExtraData(signParam);
        PayHttpHelper.getInstance().antiAddictionForPay(newParams, unionCallBack);
        return true;
    }
}
