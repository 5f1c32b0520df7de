package com.evdelix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdelix.core.action.LogicAction;
import com.evdelix.core.action.UiAction;
import com.evdelix.core.adapter.UserCenterAdapter;
import com.evdelix.core.client.UserCenterChromeClient;
import com.evdelix.core.common.analysis.AnalysisManager;
import com.evdelix.core.common.analysis.OurAnalysisManager;
import com.evdelix.core.common.bean.CheatEntity;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.ysdk.common.DlGameInfo;
import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.httpServer.NewAccountHttpHelper;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.interfaces.IActivityLifecycle;
import com.evdelix.core.interfaces.IUnionSdk;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.AccountVerifyManager;
import com.evdelix.core.server.account.TransformManager;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.server.pay.PayManager;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.core.server.share.ShareBean;
import com.evdelix.core.switchLogin.SdkSwitchManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.view.CustomToast;
import com.evdelix.dynamicload.DLBasePluginActivity;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.sdk_blend_base.SwitchManager;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnionSDK implements IActivityLifecycle, IUnionSdk {
    public static LogicAction.LogoutInnerCallback sLogoutInnerCallback = null;
    public static LogicAction.ExitInnerCallback sExitInnerCallback = null;
    public static PayManager.PayInnerCallback sPayInnerCallback = null;
    public static LoginManager.LoginInnerCallback sLoginInnerCallback = null;
    public Context mContext;
    public static String mPackageName = "";
    public DLPluginManager mPluginManager;
    private LogicAction mLogicAction;
    private UserCenterAdapter mUserCenterAdpater;
    private UnionUserInfo mUserInfo;
    private UserCenterChromeClient userCenterChromeClient;
    private boolean mLoginNotConsume = false;
    private DbUserInfo mLoginInfo = null;
    private boolean mSecondLoginSuc = false;
    public final String ACTION = "action";
    private static UnionSDK sInstance;

    public static UnionSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSDK();
        }
        return sInstance;
    }

    private UnionSDK() {
        mLogicAction = new LogicAction();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.d("UnionSDK onCreate");
        ObserverManager.getInstance().notifyObservers(new EventMessage(501, activity));
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.d("UnionSDK onPause");
        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.hideFloatWindow();
        }
        ObserverManager.getInstance().notifyObservers(new EventMessage(502, activity));
        activity.sendBroadcast(new Intent().setAction("com.evdelix.onPause"));
        AnalysisManager.newInstance().onPause(activity);
        CustomToast.getInstance().cancelToast();
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.d("UnionSDK onStart");

    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d("UnionSDK onResume");
        showFloatWindow(activity);
        ObserverManager.getInstance().notifyObservers(new EventMessage(503, activity));
        activity.sendBroadcast(new Intent().setAction("com.evdelix.onResume"));
        AnalysisManager.newInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.d("UnionSDK onStop");
        activity.sendBroadcast(new Intent().setAction("com.evdelix.onStop"));
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.d("UnionSDK onDestroy");
        PreferenceUtil.putBoolean(activity.getApplicationContext(), "is_login", false);
        sLogoutInnerCallback = null;
        mContext = null;
        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.release();
        }
        DeviceInfo.getInstance().onDestroy(activity);
        CustomToast.getInstance().release();
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.d("UnionSDK onRestart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("UnionSDK onActivityResult");
        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == LogicAction.NOTICE_REQUEST_CODE){
            mLogicAction.login(mContext, sLoginInnerCallback);
        }

        if (userCenterChromeClient != null) {
            userCenterChromeClient.onActivityResult(requestCode,resultCode,data);
        }

    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void init(Context context, UnionCallBack unionCallBack) {
        mPluginManager = DLPluginManager.getInstance(context);
        LogUtil.d("UnionSDK init");
        LogicAction.InitInnerCallback initInnerCallback = mLogicAction.new InitInnerCallback(unionCallBack);
        if (unionCallBack == null) {
            String msg = "UnionSDK init fail,UnionCallBack can not be null";
            throw new RuntimeException(msg);
        }
        if (context == null) {
            String msg = "UnionSDK init fail,context can not be null";
            LogUtil.e(msg);
            initInnerCallback.onFailure(msg);
        } else {
            if (sLogoutInnerCallback == null) {
                String msg = "UnionSDK init fail,請把setLogoutCallBack放在init接口前調用";
                LogUtil.e(msg);
                initInnerCallback.onFailure(msg);
                return;
            }
            if (context instanceof DLBasePluginActivity) {
                context = ((DLBasePluginActivity) context).getProxyActivity();
            }
            mLogicAction.init(context, initInnerCallback);
            initAnalysisConfig(context);
            mContext = context;
            mUserCenterAdpater = new UserCenterAdapter(context);
            userCenterChromeClient = UserCenterChromeClient.getInstance(context);
            requestVirtualCode();
        }
    }

    private void initAnalysisConfig(Context context) {

        AnalysisManager.newInstance().initObject(context);
        AnalysisManager.newInstance().init(context, null);
        AnalysisManager.newInstance().active(context);
    }

    /**
     * 发送cheat
     */
    private void requestVirtualCode() {
        AccountVerifyManager.requestVirtualCode(mContext, new UnionCallBack<CheatEntity>() {
            @Override
            public void onSuccess(CheatEntity cheatEntity) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void login(final Context context, UnionCallBack<LoginResponse> unionCallBack) {
        LogUtil.d("UnionSDK login");
        sLoginInnerCallback = LoginManager.getInstance().new LoginInnerCallback(unionCallBack);
        if (unionCallBack == null) {
            String msg = "UnionCallBack<LoginResponse> can not be null.";
            throw new RuntimeException(msg);
        }
        if (context == null) {
            String msg = "UnionSDK login fail,context can not be null";
            LogUtil.e(msg);
            sLoginInnerCallback.onFailure(msg);
        } else {
            mLoginInfo = SdkSwitchManager.getSwitchInfo();
            if (mLoginInfo == null) {
                TransformManager.verifyTransferAppId(mContext, new UnionCallBack<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        new UiAction().invokeInheritUI(mContext, loginInfo);
                    }

                    @Override
                    public void onFailure(String msg) {
                        reLogin();
                    }
                });
            } else {
                transformAccount();
            }
        }
    }

    public void reLogin() {
        PushManager pushManager = new PushManager();
        if (pushManager.getNoticeInfo() != null && pushManager.getNoticeInfo().length() > 0 && PushManager.sNoticeShowed == false) {
            mLogicAction.notice(mContext, LogicAction.NOTICE_REQUEST_CODE);
        } else {
            mLogicAction.login(mContext, sLoginInnerCallback);
        }
    }

    private void transformAccount() {
        new UiAction().invokeTransferUI(mContext, mPackageName, mLoginInfo);
    }

    public void setSecondLoginSuc(boolean bSuc) {
        mSecondLoginSuc = bSuc;
    }

    @Override
    public void logout(Context context, UnionCallBack... callBacks) {
        mLogicAction.logout(context, sLogoutInnerCallback);
        hideFloatWindow();

    }

    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        LogUtil.d("UnionSDK pay");
        LogUtil.d("setUserInfo = " + mUserInfo);
        LogUtil.d("payInfo = " + payInfo);
        sPayInnerCallback = new PayManager.PayInnerCallback(unionCallBack);
        if (unionCallBack == null) {// 接入方必须填入 UnionCallBack
            String msg = "UnionSDK pay fail,UnionCallBack can not be null";
            throw new RuntimeException(msg);
        } else if (context == null) {
            String msg = "UnionSDK pay fail,context can not be null";
            LogUtil.e(msg);
            sPayInnerCallback.onFailure(msg);
        } else if (mUserInfo == null) {// 还没有登录返回的 UnionUserInfo
            String msg = "UnionSDK pay fail,please login first";
            LogUtil.e(msg);
            sPayInnerCallback.onFailure(msg);
        } else {// 参数检测
            Class payInfoClass = payInfo.getClass();
            Field[] fields = payInfoClass.getDeclaredFields();
            for (Field field : fields) {// 遍历 PayInfo 类里的所有变量
                field.setAccessible(true);
                try {
                    if (field.getName().equals("union_extend") || field.getName().equals("pay_type")) {
                        continue;
                    }

                    if (field.get(payInfo) == null) {
                        String msg = field.getName() + " can not be " + field.get(payInfo);
                        LogUtil.e(msg);
                    } else {
                        if (field.get(payInfo).getClass().getName().equals("java.lang.Integer")) {
                            if ((Integer) field.get(payInfo) == 0) {
                                String msg = field.getName() + " can not be " + field.get(payInfo);
                                LogUtil.e(msg);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // 检测登录返回的 UnionUserInfo
            Class userInfoClass = mUserInfo.getClass();
            Field[] userInfoFields = userInfoClass.getDeclaredFields();
            for (Field userInfoField : userInfoFields) {
                userInfoField.setAccessible(true);
                try {
                    if (userInfoField.getName().equals("union_app_id") || userInfoField.getName().equals("union_channel")) {
                        continue;
                    }
                    if (userInfoField.get(mUserInfo) == null) {
                        String msg = userInfoField.getName() + " can not be " + userInfoField.get(mUserInfo);
                        LogUtil.e(msg);
                        sPayInnerCallback.onFailure(msg);
                        return;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            payInfo.setCurrency_code("CNY");//固定为人民币
            mLogicAction.pay(context, mUserInfo, payInfo);
        }
    }

    public void onInnerRelease() {
        mLoginNotConsume = false;
        mSecondLoginSuc = false;
        PushManager.sNoticeShowed = false;
    }

    @Override
    public void exit(Context context, ExitCallBack exitCallBack) {
        LogUtil.d("UnionSDK exit");
        sExitInnerCallback = mLogicAction.new ExitInnerCallback(exitCallBack);
        if (exitCallBack == null) {//接入方必须填入 UnionCallBack
            String msg = "UnionSDK exit fail,UnionCallBack can not be null";
            throw new RuntimeException(msg);
        } else if (context == null) {
            String msg = "UnionSDK exit fail,context can not be null";
            LogUtil.e(msg);
            sExitInnerCallback.onContinueGame();
        } else {
            mLogicAction.exit(context);
        }
    }

    @Override
    public void setLogoutCallBack(UnionCallBack callBack) {
        LogUtil.d("UnionSDK setLogoutCallBack");
        if (callBack == null) {
            String msg = "UnionSDK logout fail,UnionCallBack can not be null";
            throw new RuntimeException(msg);
        } else {
            sLogoutInnerCallback = mLogicAction.new LogoutInnerCallback(callBack);
        }
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo info) {
        LogUtil.d("UnionSDK onLoginRsp");
        LogUtil.d("UnionSDK UnionUserInfo = " + info);
        info.setUnion_user_account(UserDao.getInstance(context.getApplicationContext()).findPassword("cur"));
        mUserCenterAdpater.setUserInfo(info);
        mUserInfo = info;

        if (!PushManager.sNoticeShowed) {
            LogUtil.d("UnionSDK onLoginRsp  ： notice");
            mLogicAction.notice(context, 0);
        }

        //发送渠道信息
        OurAnalysisManager.uploadDeviceAppInfo(context, info.getAccess_token());
        mLoginInfo = null;//转化账号为null则代表是正常点击登陆
        mSecondLoginSuc = true;
        LogUtil.d("UnionSDK onLoginRsp   mSecondLoginSuc  = " + mSecondLoginSuc);
        showFloatWindow(context);
        AnalysisManager.newInstance().login("heima");

        AccountVerifyManager.saveLoginAccount(context, info.getUnion_user_account());

        getGameShareInfo();

    }

    @Override
    public void uploadUserData(final Activity context, JSONObject params) {

        if (params != null && params.optInt(ACTION) != 4) {
            DlGameInfo dlGameInfo = new DlGameInfo();
            LogUtil.d(params+"");
            dlGameInfo.setRole_id(params.optString("roleID"));
            dlGameInfo.setRole_level(params.optString("roleLevel"));
            dlGameInfo.setRole_name(params.optString("roleName"));
            dlGameInfo.setServer_id(params.optString("serverID"));
            dlGameInfo.setServer_name(params.optString("serverName"));
            LogUtil.d("dlGameInfo:"+dlGameInfo.toString());
            SdkInfo.getInstance().setRoleInfo(dlGameInfo);
            if (mUserInfo != null && dlGameInfo != null) {

                SwitchManager.uploadRoleInfo(mUserInfo.getUnion_user_id(),dlGameInfo.getServer_name(),dlGameInfo.getRole_name(),dlGameInfo.getRole_level());

            }
        }
    }


    private void showFloatWindow(Context context) {
        boolean bLogin = PreferenceUtil.getBoolean(context, "is_login");
        LogUtil.d("innerLogin:" + bLogin + ",mSecondLoginSuc:" + mSecondLoginSuc + " mUserCenterAdpater = " + mUserCenterAdpater);
        if (bLogin && mSecondLoginSuc && mUserCenterAdpater != null) {
            mUserCenterAdpater.showFloatWindow();
        }

    }

    public void hideFloatWindow() {
        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.hideFloatWindow();
        }
    }


    public void getGameShareInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("share_user_id", mUserInfo.getUnion_user_id());
        map.put("share_time", System.currentTimeMillis() / 1000);
        NewAccountHttpHelper.getInstance().getShareInfo(map, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                ShareBean bean = (ShareBean) result;
                if (bean != null && bean.getShare_url() != null && !TextUtils.isEmpty(bean.getShare_url())) {
                    LogUtil.d("分享信息 = " + bean.getGame_name() + "," + bean.getContent() + "点击：" + bean.getShare_url() + "?uid=" + mUserInfo.getUnion_user_id() + "&cid=" + bean.getId() + "&gid=" + SdkInfo.getInstance().getAppId());
                    PreferenceUtil.putString(mContext, "shareInfo", bean.getGame_name() + "," + bean.getContent() + "点击：" + bean.getShare_url() + "?uid=" + mUserInfo.getUnion_user_id() + "&cid=" + bean.getId() + "&gid=" + SdkInfo.getInstance().getAppId());
                } else {
                    PreferenceUtil.putString(mContext, "shareInfo", "");
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("获取分享配置失败 msg = " + msg);
                PreferenceUtil.putString(mContext, "shareInfo", "");
            }
        });

    }

    public void resetLoop(int delayMillis) {

        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.resetLoop(delayMillis);
        }

    }

    public void realShowFloat(Context context, String targetTab) {
        if (mUserCenterAdpater != null) {
            mUserCenterAdpater.realShowFloat(context, targetTab);
        }
    }

    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("onWindowFocusChanged");
    }

    public static String getPluginPackageName() {
        return mPackageName;
    }

    public void registerSdkProtocol(ISdkProtocol sdkProtocol) {
        mSdkProtocol = sdkProtocol;
    }

    public ISdkProtocol getSdkProtocol() {
        return mSdkProtocol;
    }
    private  ISdkProtocol mSdkProtocol;
}
