package com.evdelix.plugin_common_classes.protocol;

import android.app.Activity;
import android.content.Context;

import com.evdelix.ysdk.iapi.YUnionCallBack;

/**
 * 插件实现、宿主调用的协议（ysdk 登录、支付回调）
 */
public interface IPluginProtocol {
    void eFlagSucc(Object userLoginRet);

    void reShowLoginDialog(Activity context);

    void WX_LoginFail(YUnionCallBack loginCallBack);

    void onPaystate_paysucc(Context context, String order, YUnionCallBack innerPayCallback, YUnionCallBack localPayCallBack);

    void payCallback(Context context, String noticeUri, YUnionCallBack payCallback);

    void innerLogout();

    void onPayYunionCallBackFailure(Context context, int errorCode, String msg, int times, String noticeUri);
}
