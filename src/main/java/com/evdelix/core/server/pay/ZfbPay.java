/*
 * Starts an H5 payment by reading the url under h5_pay_info from the order response and opening it
 * in a web page through UiAction.invokeWebActivity.
 */
package com.evdelix.core.server.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdelix.core.action.UiAction;
import com.evdelix.core.interfaces.IPay;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：支付宝支付
 */

public class ZfbPay implements IPay {

    private UnionCallBack mUnionCallBack;

    @Override
    public void pay(Context context, JSONObject jsonObject, UnionCallBack unionCallBack) {
        LogUtil.i(getClass().getSimpleName() + " " + "jsonObject: " + jsonObject.toString());
        // The callback is only stored; pay itself reports neither success nor failure.
        mUnionCallBack = unionCallBack;

        try {
            // getJSONObject and getString throw when a key is missing; the JSONException is
            // printed and no page opens.
            JSONObject payInfo = jsonObject.getJSONObject("h5_pay_info");
            String payUrl = payInfo.getString("url");
            new UiAction().invokeWebActivity(context, payUrl);//启动支付窗口
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
