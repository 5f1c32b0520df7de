/*
 * Adapts the plugin protocol interface to the YSDK singleton. Most methods forward straight to
 * UnionYSDK.getInstance(), while the payment methods add statistics, server-callback caching and
 * failure handling through YsdkRepository.
 */
package com.evdelix.ysdk.protocol;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evdelix.plugin_common_classes.protocol.IPluginProtocol;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.YsdkRepository;
import com.evdelix.ysdk.util.Log;

public class YsdkPluginProtocol implements IPluginProtocol {
    public void eFlagSucc(Object obj) {
        UnionYSDK.getInstance().eFlagSucc(obj);
    }

    public void reShowLoginDialog(Activity context) {
        UnionYSDK.getInstance().reShowLoginDialog(context);
    }

    public void WX_LoginFail(YUnionCallBack mLoginCallBack) {
        UnionYSDK.getInstance().WX_LoginFail(mLoginCallBack);
    }

    /**
     * Reports the payment to the statistics listener when one is registered and starts the server
     * callback for the order. It then reports local success with a null result after payCallback
     * returns, so mLocalPayCallBack must be non-null.
     */
    public void onPaystate_paysucc(Context context, String mOrder, YUnionCallBack innerPayCallback, YUnionCallBack mLocalPayCallBack) {
        if (UnionYSDK.getInstance().getStatisticsListener() != null) {
            UnionYSDK.getInstance().getStatisticsListener().pay();
        }
        Log.d("YSDK pay success or pay unknown");
        payCallback(context, mOrder, innerPayCallback);
        mLocalPayCallBack.onSuccess(null);
    }

    public void payCallback(Context context, String noticeUri, YUnionCallBack mPayCallback) {
        // single-version builds skip the cached server callback
        if (!SdkInfo.getInstance().getYsdkConfig().isSingleVersion) {
            YsdkRepository.payExtraCallCache(context, noticeUri, mPayCallback);
        }
    }

    public void innerLogout() {
        UnionYSDK.getInstance().innerLogout();
    }

    /**
     * The order is cached as failed, with the platform string, before the error code is examined,
     * so both branches record it.
     */
    public void onPayYunionCallBackFailure(Context context, int errorCode, String msg, int times, String noticeUri) {
        YsdkRepository.putFailOrderCache(context, noticeUri, UnionYSDK.getInstance().getPlatformStr());
        // A server login error ends the session: the user is told the login expired and
        // innerLogout is called.
        if (errorCode == YsdkRepository.ERROR_CODE_SERVER_LOGIN_ERROR) {
            Toast.makeText(context, "登录状态过期，请重新登录", Toast.LENGTH_SHORT).show();
            UnionYSDK.getInstance().innerLogout();
        } else {
            android.util.Log.d("", "服务端回调失败、重试中...");
            // Only the call whose times is 1 reports the error, so a retry sequence sends one
            // report rather than one per attempt.
            if (1 == times) {
                YsdkRepository.reportErrorInfo(msg, noticeUri);
            }
        }
    }
}
