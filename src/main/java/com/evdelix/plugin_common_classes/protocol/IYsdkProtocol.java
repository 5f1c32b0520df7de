package com.evdelix.plugin_common_classes.protocol;

import android.app.Activity;
import android.content.Intent;

import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.ysdk.model.entity.YsdkEntity;

import java.util.Map;

/**
 * 宿主实现的 YSDK 协议（YSDKApi 的封装），插件调用
 */
public interface IYsdkProtocol {
    void initYsdk(Activity activity);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void handleIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return YSDK UserListener，登录成功时回调 IPluginProtocol.eFlagSucc，微信登录失败回调 WX_LoginFail(loginCallBack)
     */
    Object createUserListener(Activity activity, YUnionCallBack<LoginEntity> loginCallBack);

    void setUserListener(Object userListener);

    /**
     * 当前登录平台，与 ePlatformQQ()/ePlatformWX() 用 == 比较
     */
    Object getPlatform();

    Object ePlatformQQ();

    Object ePlatformWX();

    boolean isePlatformQQ();

    boolean isePlatformWX();

    /**
     * @return YSDK UserLoginRet
     */
    Object getLoginRecord();

    String getLoginRecordToken(Object loginRecord);

    String getLoginRecordOpenId(Object loginRecord);

    String getLoginRecordOpenId();

    /**
     * @return openid, pf, pfkey, pay_token, access_token
     */
    Map<String, String> getLoginRecordInfo(Object loginRecord);

    YsdkEntity getYsdkEntity();

    /**
     * @param platform "QQ" 或 "微信"
     */
    void login(String platform);

    void logout();

    /**
     * 支付成功时回调 IPluginProtocol.onPaystate_paysucc
     */
    void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt, Activity activity, YUnionCallBack payCallBack);

    void buyGoods(String orderId, String goodsTokenUrl, YUnionCallBack payCallBack);
}
