/*
 * Starts an H5 payment by opening the url under h5_pay_info in the order response with an
 * ACTION_VIEW intent. The payment callback is not called here, and onActivityResult does nothing.
 */
package com.evdelix.core.server.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evdelix.core.interfaces.IPay;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;

import org.json.JSONObject;

public class NowPayWechat implements IPay {

    @Override
    public void pay(final Context context, JSONObject jsonObject, UnionCallBack unionCallBack) {
        if (jsonObject != null) {
            LogUtil.d(jsonObject.toString());
            JSONObject info = jsonObject.optJSONObject("h5_pay_info");
            // A missing h5_pay_info object or url key yields "", which takes the event branch
            // below.
            final String wechatUrl = info == null ? "" : info.optString("url");
            if (!TextUtils.isEmpty(wechatUrl)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wechatUrl));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Launch failures, such as no installed app handling the url, end here with a
                    // toast asking the user to install the app.
                    UiUtil.showShortToast(context, "请先安装微信");
                    e.printStackTrace();
                }
            } else {
                // The what value is a String, so AnalysisEventObserver records it as a view tag
                // through context.
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_wechat_uri_empty_client", context));
            }
        }
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {

    }
}
