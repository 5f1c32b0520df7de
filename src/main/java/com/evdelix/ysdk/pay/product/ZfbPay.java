/*
 * Pays as channel type 9. It takes PayManager's new-order parameter map, sets "pay_type" to 9 and
 * requests an order through YsdkRepository.requestNewOrder. On success it sends event 38 with the
 * order id and type, then opens the "h5_pay_info" URL in WebPayActivity. On failure it sends 33.
 * The params argument is only logged.
 */
package com.evdelix.ysdk.pay.product;

import android.app.Activity;
import android.content.Intent;

import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.YsdkRepository;
import com.evdelix.ysdk.pay.PayManager;
import com.evdelix.ysdk.ui.webview.WebPayActivity;
import com.evdelix.ysdk.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZfbPay extends IPay {
    @Override
    public void invokePay(final Activity context, HashMap<String, Object> params, final ICallback callback) {
        Log.i(this.getClass().getSimpleName() + ", invokePay, params: " + params);
        payCallback = callback;
        // The order fields come from PayManager rather than from params; only "pay_type" is set
        // here.
        Map<String, Object> mapParams = PayManager.getInstance().getNewPayParams();
        mapParams.put("pay_type", 9);
        YsdkRepository.requestNewOrder(mapParams, new YUnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.d("onSuccess " + object);
                // A null reply sends no event at all to the caller.
                if (object != null) {
                    String orderId = object.optString("union_order_sn");
                    JSONObject orderObject = new JSONObject();
                    try {
                        orderObject.put("orderId", orderId);
                        orderObject.put("payType", 9);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Event 38 is sent even when the put above threw, in which case orderObject
                    // may lack one or both fields.
                    callback.onFinished(38, orderObject);
                    JSONObject h5_pay_info = object.optJSONObject("h5_pay_info");
                    // Without "h5_pay_info" no page opens and no further event follows the 38.
                    if (h5_pay_info != null) {
                        String url = h5_pay_info.optString("url");
                        WebPayActivity.enter(context, url,false);
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("onFailure " + msg);
                callback.onFinished(33, null);
            }
        });
    }

    /**
     * Only delegates to the base class, which does nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }
}
