/*
 * Pays through PayAgent.ysdkPay with loading enabled, turning its success into event 32 and its
 * failure into event 33 on the caller's callback.
 */
package com.evdelix.ysdk.pay.product;

import android.app.Activity;

import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.pay.PayAgent;

import java.util.HashMap;

public class ImitatePay extends IPay {
    @Override
    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        // The params argument is not used; the pay data comes from the static PayAgent.mPayInfo.
        PayAgent.getInstance().ysdkPay(context, PayAgent.mPayInfo, true, new YUnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                callback.onFinished(32, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFinished(33, null);
            }
        });

    }
}
