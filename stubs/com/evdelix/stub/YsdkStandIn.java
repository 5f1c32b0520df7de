// Stands in for the host app's Tencent YSDK (QQ/WeChat sign-in, Midas billing; not rebuilt) behind IYsdkProtocol: answers unpaid unless a test calls setPaid(true).
package com.evdelix.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdelix.plugin_common_classes.YsdkPluginApi;
import com.evdelix.plugin_common_classes.protocol.IPluginProtocol;
import com.evdelix.plugin_common_classes.protocol.IYsdkProtocol;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.ysdk.model.entity.YsdkEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YsdkStandIn implements IYsdkProtocol {
    public enum ePlatform {None, QQ, WX}

    /** YSDK's UserListener: OnLoginNotify reaches the plugin through its registered IPluginProtocol. */
    public static class UserListener {
        final YUnionCallBack<LoginEntity> loginCallBack;

        UserListener(YUnionCallBack<LoginEntity> loginCallBack) {
            this.loginCallBack = loginCallBack;
        }
    }

    public final List<String> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ePlatform, Map<String, String>> records = new HashMap<>();
    private Map<String, String> record = new HashMap<>();
    private ePlatform platform = ePlatform.None;
    private UserListener userListener;
    private Activity activity;
    private boolean refuseWechat;
    private boolean paid;

    public void refuseNextWechatLogin() {
        refuseWechat = true;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void keep(String call, Activity activity) {
        calls.add(call);
        if (activity != null) {
            this.activity = activity;
        }
        Log.d("YsdkStandIn", call);
    }

    public void initYsdk(Activity activity) {
        keep("initYsdk", activity);
    }

    public void onCreate(Activity activity) {
        keep("onCreate", activity);
    }

    public void onResume(Activity activity) {
        keep("onResume", activity);
    }

    public void onPause(Activity activity) {
        keep("onPause", activity);
    }

    public void onStop(Activity activity) {
        keep("onStop", activity);
    }

    public void onRestart(Activity activity) {
        keep("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        keep("onDestroy", activity);
    }

    public void handleIntent(Intent intent) {
        keep("handleIntent", null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        keep("onActivityResult " + requestCode, null);
    }

    public Object createUserListener(Activity activity, YUnionCallBack<LoginEntity> loginCallBack) {
        return new UserListener(loginCallBack);
    }

    public void setUserListener(Object userListener) {
        this.userListener = (UserListener) userListener;
    }

    public Object getPlatform() {
        return platform;
    }

    public Object ePlatformQQ() {
        return ePlatform.QQ;
    }

    public Object ePlatformWX() {
        return ePlatform.WX;
    }

    public boolean isePlatformQQ() {
        return platform == ePlatform.QQ;
    }

    public boolean isePlatformWX() {
        return platform == ePlatform.WX;
    }

    public Object getLoginRecord() {
        return record;
    }

    public String getLoginRecordToken(Object loginRecord) {
        return ((Map<String, String>) loginRecord).get("access_token");
    }

    public String getLoginRecordOpenId(Object loginRecord) {
        return ((Map<String, String>) loginRecord).get("openid");
    }

    public String getLoginRecordOpenId() {
        return record.get("openid");
    }

    public Map<String, String> getLoginRecordInfo(Object loginRecord) {
        return (Map<String, String>) loginRecord;
    }

    public YsdkEntity getYsdkEntity() {
        YsdkEntity entity = new YsdkEntity();
        boolean qq = isePlatformQQ();
        entity.session_id = qq ? "openid" : "hy_gameid";
        entity.session_type = qq ? "kp_actoken" : "wc_actoken";
        entity.flag = qq ? "1" : "2";
        entity.pf = record.get("pf");
        entity.pf_key = record.get("pfkey");
        entity.pay_token = record.get("pay_token");
        entity.open_id = record.get("openid");
        entity.open_key = record.get(qq ? "pay_token" : "access_token");
        return entity;
    }

    public void login(String platformName) {
        final ePlatform p = "QQ".equals(platformName) ? ePlatform.QQ : ePlatform.WX;
        final boolean refused = p == ePlatform.WX && refuseWechat;
        if (p == ePlatform.WX) {
            refuseWechat = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                IPluginProtocol plugin = YsdkPluginApi.getPluginProtocol();
                if (refused) {
                    plugin.WX_LoginFail(userListener.loginCallBack);
                    return;
                }
                if (!records.containsKey(p)) {
                    Map<String, String> r = new HashMap<>();
                    r.put("openid", hex());
                    r.put("access_token", hex());
                    r.put("pay_token", p == ePlatform.QQ ? hex() : "");
                    r.put("pf", p == ePlatform.QQ ? "desktop_m_qq-2002-android-2002" : "desktop_m_wx-2002-android-2002");
                    r.put("pfkey", hex());
                    records.put(p, r);
                }
                record = records.get(p);
                platform = p;
                plugin.eFlagSucc(record);
            }
        });
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public void logout() {
        record = new HashMap<>();
        platform = ePlatform.None;
    }

    public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt, Activity activity, YUnionCallBack payCallBack) {
        pay(activity, ysdkExt, payCallBack);
    }

    public void buyGoods(String orderId, String goodsTokenUrl, YUnionCallBack payCallBack) {
        keep("buyGoods " + orderId + " " + goodsTokenUrl, null);
        pay(activity, orderId, payCallBack);
    }

    /** Midas PayListener: PAYSTATE_PAYSUCC goes to the plugin; otherwise the pay counts as cancelled. */
    private void pay(final Context context, final String ysdkExt, final YUnionCallBack payCallBack) {
        final boolean succ = paid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!succ) {
                    payCallBack.onFailure(-1, "支付取消");
                    return;
                }
                final IPluginProtocol plugin = YsdkPluginApi.getPluginProtocol();
                plugin.onPaystate_paysucc(context, ysdkExt, new YUnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        plugin.onPayYunionCallBackFailure(context, code, msg, 1, ysdkExt);
                    }
                }, payCallBack);
            }
        });
    }
}
