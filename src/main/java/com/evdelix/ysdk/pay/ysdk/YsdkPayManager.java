/*
 * Singleton that runs a payment through the ysdk protocol. pay drops calls made within 1000 ms of
 * the last accepted one, then stores the PayInfo and activity that later steps read. It shows
 * loading and asks the server through payNewDeliver whether a new order may be placed. If allowed,
 * or if that check itself fails, requestEvdelixOrder posts getPayParams and hands the returned
 * order to payPlatform. payPlatform calls PayDanjiManager.buyGoods for the single version, or a
 * protocol recharge otherwise. getPayParams, payPlatform and realCoinPay all read mPayInfo, so pay
 * must have stored it first.
 */
package com.evdelix.ysdk.pay.ysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.ysdk.common.PayInfo;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.ServiceInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.YsdkRepository;
import com.evdelix.ysdk.model.entity.PayOrderInfo;
import com.evdelix.ysdk.model.entity.YsdkEntity;
import com.evdelix.ysdk.pay.PayDanjiManager;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.UiUtil;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class YsdkPayManager {
    /**
     * Minimum gap between accepted pay calls, in milliseconds.
     */
    private static final int MAX_INVOKE_TIME = 1000;
    /**
     * Starting at 0 makes the first call's gap the full current time, so it always passes.
     */
    private long mLastInvokeTime = 0;
    private PayInfo mPayInfo = null;

    /**
     * A SoftReference lets the activity be reclaimed under memory pressure, in which case get()
     * returns null in realCoinPay.
     */
    private SoftReference<Activity> mActivity;
    private YsdkEntity mYsdkEntity;

    private YsdkPayManager() {
    }

    public static YsdkPayManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Synchronized so the throttle check and its timestamp update are atomic. For example, calls
     * at t=5000 and t=5600 give a gap of 600, which is under 1000, so the second only hides the
     * dialog and returns without calling payCallBack.
     */
    public synchronized void pay(final Context context, PayInfo payInfo, boolean canLoading, final YUnionCallBack payCallBack) {
        long invoke = System.currentTimeMillis() - mLastInvokeTime;
        Log.d("time delay:" + invoke);
        if (invoke < MAX_INVOKE_TIME) {
            UiUtil.hideProgressDialog();
            Log.d("invoke:" + invoke + "不允许频繁调用");
            return;
        }
        // The timestamp moves only for accepted calls, so rejected calls do not extend the window.
        mLastInvokeTime = System.currentTimeMillis();
        mPayInfo = payInfo;

        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException.
        this.mActivity = new SoftReference<Activity>((Activity) context);
        if (canLoading) {
            UiUtil.showProgressDialog(context);
        }
        payNewDeliver(new YUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                if (code == YsdkRepository.ERROR_CODE_SERVER_CAN_NEW_ORDER) {//可以发新订单
                    requestEvdelixOrder(context, payCallBack);
                } else if (code == YsdkRepository.ERROR_CODE_SERVER_NOT_CAN_NEW_ORDER) {//有订单未发货
                    UiUtil.hideProgressDialog();
                    UiUtil.showShortToast(context, "您有订单正在发货中，请稍等");
                    payCallBack.onFailure(code, "您有订单正在发货中，请稍等");
                } else if (code == YsdkRepository.ERROR_CODE_SERVER_LOGIN_ERROR) {//登录过期
                    UiUtil.hideProgressDialog();
                    UiUtil.showShortToast(context, "登录状态过期，请重新登录");
                    payCallBack.onFailure(code, "登录状态过期，请重新登录");
                    // The logout runs after the failure callback, so the caller hears the reason
                    // before the session ends.
                    UnionYSDK.getInstance().innerLogout();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed pre-check does not block the payment; the order is requested anyway.
                requestEvdelixOrder(context, payCallBack);
            }
        });
    }

    /**
     * Public form of the pre-check that only logs the server's answer.
     */
    public void payNewDeliver() {
        payNewDeliver(new YUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Log.d("payNewDeliver:" + integer);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("payNewDeliver:" + code + " : " + msg);
            }
        });
    }

    /**
     * Hides the dialog in both branches. A null order is reported as -1 with
     * YsdkRepository.MSG_DATA_EXCEPTION.
     */
    private void requestEvdelixOrder(final Context context, final YUnionCallBack payCallBack) {
        Map<String, Object> params = getPayParams();
        YsdkRepository.requestEvdelixOrder(params, new YUnionCallBack<PayOrderInfo>() {
            @Override
            public void onSuccess(PayOrderInfo obj) {
                UiUtil.hideProgressDialog();
                if (obj != null) {
                    Log.d(obj.toString());
                    payPlatform(context, obj, payCallBack);
                } else if (payCallBack != null) {
                    payCallBack.onFailure(-1, YsdkRepository.MSG_DATA_EXCEPTION);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.hideProgressDialog();
                if (payCallBack != null) {
                    payCallBack.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * The single-version switch picks the route; both routes read product and charge data from
     * mPayInfo and use the union_order_sn from the server's order.
     */
    public void payPlatform(Context context, PayOrderInfo payOrderInfo, YUnionCallBack callBack) {
        if (SdkInfo.getInstance().getYsdkConfig().isSingleVersion) {
            //单机版
            PayDanjiManager.buyGoods(payOrderInfo.getUnion_order_sn(), mPayInfo.getProduct_id(),
                    mPayInfo.getProduct_name(), mPayInfo.getProduct_desc(), mPayInfo.getProduct_amount(),
                    mPayInfo.getTotal_charge(),
                    "",
                    callBack );
        } else {
            //正式版
            realCoinPay(payOrderInfo, callBack);
        }
    }

    /**
     * Refreshes mYsdkEntity from the protocol each time and sends its session fields; "user_id" is
     * added only when login info exists.
     */
    private void payNewDeliver(YUnionCallBack callBack) {
        mYsdkEntity = UnionYSDK.getInstance().getYsdkProtocol().getYsdkEntity();
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", mYsdkEntity.session_id);
        map.put("pf_key", mYsdkEntity.pf_key);
        map.put("pf", mYsdkEntity.pf);
        map.put("pay_token", mYsdkEntity.pay_token);
        map.put("flag", mYsdkEntity.flag);
        map.put("open_id", mYsdkEntity.open_id);
        map.put("open_key", mYsdkEntity.open_key);
        map.put("session_type", mYsdkEntity.session_type);
        if (UnionYSDK.getInstance().getLoginInfo() != null) {
            map.put("user_id", UnionYSDK.getInstance().getLoginInfo().getUid());
        }
        YsdkRepository.payNewDeliver(map, callBack);
    }

    private void realCoinPay(PayOrderInfo payOrderInfo, YUnionCallBack callBack) {
        String zoneId = "1";
        // Converts total_charge to a coin count: 600 with rate 10 gives 600/100f = 6.0, times 10 =
        // "60". The int cast truncates, so 650 with rate 1 gives 6.5 and then "6".
        String count = "" + (int) (mPayInfo.getTotal_charge() / 100f * SdkInfo.getInstance().getYsdkConfig().rate);
        Log.d("count:" + count);

        // The zone id is fixed at "1", and the order's union_order_sn is passed into the recharge
        // call.
        UnionYSDK.getInstance().getYsdkProtocol().recharge(zoneId, count, false, null, payOrderInfo.getUnion_order_sn(), mActivity.get(), callBack);
    }

    /**
     * 获取 Pay Params
     */
    public Map<String, Object> getPayParams() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mPayInfo.getAccess_token());
        // TreeMap keeps the order keys sorted, which keeps the map given to the signing step in a
        // stable key order.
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
        orderParams.put("pay_type", "" + mPayInfo.getPay_type());
        orderParams.put("agent_type", mPayInfo.getAgent_type());
        // 参与签名的参数
        Map<String, Object> signParams = new TreeMap<>();
        // The public params, including access_token, are merged first, so an order key with the
        // same name overwrites the public value within the signed set.
        signParams.putAll(params);
        signParams.putAll(orderParams);
        // The sign is computed before "sign", "extra_data", "extend" and "union_extend" are added,
        // so none of those take part in it.
        params.put("sign", ServiceInfo.getSign(signParams));
        params.put("extra_data", DeviceInfo.getInstance().getExtraData());

        orderParams.put("extend", mPayInfo.getExtend());
        // union_extend is added only when it is non-empty and not the literal "{}".
        if (!TextUtils.isEmpty(mPayInfo.getUnion_extend()) && !"{}".equals(mPayInfo.getUnion_extend())) {
            orderParams.put("union_extend", mPayInfo.getUnion_extend());
        }
        Log.d("orderParams = " + new Gson().toJson(orderParams));
        // The order fields travel as a nested map under "order", beside the public fields and the
        // sign.
        params.put("order", orderParams);
        Log.d("Pay Params = " + new Gson().toJson(params));
        return params;
    }

    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder.
     */
    static class Holder {
        static YsdkPayManager mInstance = new YsdkPayManager();
    }
}
