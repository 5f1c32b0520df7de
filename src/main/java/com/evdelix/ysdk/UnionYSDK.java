/*
 * Coordinates a channel login and payment SDK through one process-wide instance. Activity
 * lifecycle calls go to the registered IYsdkProtocol. Login either reuses the channel's cached QQ
 * or WeChat record or shows a chooser dialog, then may run an account-switch check, then sends a
 * server-side second login. Payment depends on whether a union user is set. Instance fields carry
 * state between calls, and registerYsdkProtocol must run before any method that calls
 * getYsdkProtocol(), since every such call dereferences the protocol.
 */
package com.evdelix.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdelix.plugin_common_classes.YsdkPluginApi;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.plugin_common_classes.protocol.IYsdkProtocol;
import com.evdelix.sdk_blend_base.SwitchManager;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.ui.YsdkSwitchActivity;
import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.YSDKConfig;
import com.evdelix.ysdk.floatwindow.YsdkFloatManager;
import com.evdelix.ysdk.floatwindow.YsdkFloatServer;
import com.evdelix.ysdk.iapi.IStatisticsListener;
import com.evdelix.ysdk.iapi.IUnionYSDK;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.YsdkRepository;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.ysdk.pay.PayAgent;
import com.evdelix.ysdk.pay.PayDanjiManager;
import com.evdelix.ysdk.pay.ysdk.YsdkPayManager;
import com.evdelix.ysdk.protocol.YsdkPluginProtocol;
import com.evdelix.ysdk.transfer.TransferCache;
import com.evdelix.ysdk.transfer.TransferManager;
import com.evdelix.ysdk.transfer.YsdkSwitchManager;
import com.evdelix.ysdk.ui.YybLoginDialog;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionYSDK implements IUnionYSDK {

    private static UnionYSDK mInstance;
    /**
     * Request code handed to YsdkSwitchActivity; onActivityResult matches it to finish the login
     * with the account the user picked.
     */
    private static final int SWITCH_REQUEST_CODE = 273;
    public static int mEntertime = 0;


    /**
     * Game login callback stored by login(); mInnerCallback forwards results to it and skips
     * forwarding while it is still null.
     */
    private YUnionCallBack<LoginEntity> mUnionCallBack;
    public static String mPackageName = "";
    private ISdkProtocol mSdkProtocol;
    private IYsdkProtocol mYsdkProtocol;
    private Activity mActivity;
    private YsdkFloatManager mFloatManager;

    private LoginInfo mLoginInfo;

    //渠道sdk
    private YSDKConfig mYsdkConfig;

    //渠道sdk回调
    private LogoutInnerCallback logoutInnerCallback;
    private IStatisticsListener mStatisticsListener;


    /**
     * Set by WX_LoginFail and cleared by wxErrorShow once the dialog is shown again, so each
     * failure re-opens the dialog at most once.
     */
    private boolean wxChatLoginFail = false;
    /**
     * True at start and after either dialog button is pressed; logout() sets it false, so a
     * channel success arriving later is logged out by eFlagSucc instead of starting a second
     * login.
     */
    private boolean canCallback = true;
    /**
     * Empty until onLoginRsp sets "QQ" or "微信"; the login dialog hides its previous-login hint
     * while it is empty.
     */
    private String mPlatform = "";
    /**
     * Set true on inner login success and false on logout; WX_LoginFail uses it to choose between
     * reporting a failure and logging out.
     */
    private boolean isLogined = false;
    /**
     * True after the switch-status check returns a usable uid; saveLoginHistory then stores binder
     * "1". It is reset by login, innerLogout and onDestroy.
     */
    private boolean mYsdkBinder = false;

    private YybLoginDialog yybLoginDialog;
    private PayUserInfo unionUserInfo;


    /**
     * Stored account whose user id equals the first uid returned by the switch-status request;
     * onActivityResult reads its id.
     */
    DbUserInfo canUseUserInfo = null;
    /**
     * Channel login record kept while the switch activity is open, so onActivityResult can send
     * the second login with it.
     */
    private Object mCurrentUserLoginRet;
    private String userLoginRetOpenId;


    private TransferManager mTransferManager;


    public static UnionYSDK getInstance() {
        if (mInstance == null) {
            mInstance = new UnionYSDK();
        }
        return mInstance;
    }


    /**
     * 初始化ysdk
     *
     * @param activity 调用OpenApi的Activity，在调用OpenApi前需要将其在前后台状态的变化通过手Q接入SDK的
     *                 {@link #onResume(Activity)}和{@link #onPause(Activity)}方法通知到SDK。
     */
    public void initYsdk(Activity activity) {
        //初始化平台
        getInstance().getYsdkProtocol().initYsdk(activity);

        //监听protocol实现类
        YsdkPluginApi.registerPluginProtocol(new YsdkPluginProtocol());
    }

    /**
     * Mir configurations skip channel initialization. On every call the float manager and
     * LoginInfo are rebuilt, which drops earlier login data, while the TransferManager is created
     * and initialized once.
     */
    @Override
    public void onCreate(Activity activity) {
        if (!SdkInfo.getInstance().getYsdkConfig().isMir) {
            getInstance().initYsdk(activity);
        }
        mActivity = activity;
        mYsdkConfig = SdkInfo.getInstance().getYsdkConfig();
        mFloatManager = new YsdkFloatManager(mActivity);
        mLoginInfo = new LoginInfo();

        if (mTransferManager == null) {
            mTransferManager = new TransferManager(mActivity);
            mTransferManager.init();
        }

    }


    /**
     * Order matters: activate reads the app id and channel id from SdkInfo and extra data from
     * DeviceInfo, so both must be initialized first.
     */
    public void initS(Context context, YUnionCallBack callBack) {
        //数据库
        CommonUserDao.getInstance().init(context);
        //配置信息初始化
        SdkInfo.getInstance().initSdk(context);
        //device Info
        DeviceInfo.getInstance().init(context.getApplicationContext());
        //激活
        activate(callBack);
    }

    /**
     * Builds {"extra_data": device extra data, "app_data": {union_app_id, union_channel,
     * action_type "start", time}} and posts it through YsdkRepository.active, which reports to the
     * given callback.
     */
    private void activate(YUnionCallBack initInnerCallback) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("union_app_id", SdkInfo.getInstance().getAppId());
        dataMap.put("union_channel", SdkInfo.getInstance().getChannelId());
        dataMap.put("action_type", "start");
        dataMap.put("time", TimeUtil.unixTimeString());
        Map<String, Object> params = new HashMap<>();
        params.put("extra_data", DeviceInfo.getInstance().getExtraData());
        params.put("app_data", dataMap);

        //激活接口上传激活信息
        YsdkRepository.active(params, initInnerCallback);
    }


    /**
     * 生命周期
     */
    @Override
    public void onResume(final Activity activity) {
        // The float window is shown on resume and hidden on pause; the null checks cover calls
        // made before onCreate.
        getInstance().getYsdkProtocol().onResume(activity);

        if (mFloatManager != null) {
            mFloatManager.show();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // The new activity is stored, and the protocol's onCreate runs before the intent is
        // handled, so the protocol sees the current activity first.
        mActivity = activity;
        getInstance().getYsdkProtocol().onCreate(activity);
        getInstance().getYsdkProtocol().handleIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {
        getInstance().getYsdkProtocol().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        getInstance().getYsdkProtocol().onPause(activity);
        if (mFloatManager != null) {
            mFloatManager.hide();
        }
    }

    @Override
    public void onStop(Activity activity) {
        getInstance().getYsdkProtocol().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the binder flag and the pending login record so a later switch result cannot
        // reuse them.
        getInstance().getYsdkProtocol().onDestroy(activity);
        SDKManager.getInstance().onDestroy(activity);
        mYsdkBinder = false;
        mCurrentUserLoginRet = null;
        if (mFloatManager != null) {
            mFloatManager.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        getInstance().getYsdkProtocol().onActivityResult(requestCode, resultCode, intent);
        // Any result for the switch request, whatever its resultCode, sends the second login with
        // the chosen account's uid as the bound user and the saved login record.
        if (requestCode == SWITCH_REQUEST_CODE) {
            String uid = canUseUserInfo.getUser_id();
            secondLogin(mInnerCallback, uid, mCurrentUserLoginRet);
        }
    }

    /**
     * Only activates; unlike initS it does not set up the database, SdkInfo or DeviceInfo, so
     * those must already be initialized.
     */
    @Override
    public void init(Context context, YUnionCallBack unionCallBack) {
        activate(unionCallBack);
    }

    @Override
    public void onLoginRsp(Context context, PayUserInfo userInfo) {
        unionUserInfo = userInfo;
        Log.d("onLoginRsp:" + unionUserInfo);
        // Any platform other than QQ is labelled WeChat.
        if (getInstance().getYsdkProtocol().isePlatformQQ()) {//登录成功后设置平台字段
            mPlatform = "QQ";
        } else {
            mPlatform = "微信";
        }
        // The float window's logout goes through logoutInnerCallback, which logs out locally and
        // then notifies the game; nothing happens if setLogoutCallBack was never called.
        mFloatManager.setUserInfo(mPlatform, new YsdkFloatServer.OnLogoutListener() {
            @Override
            public void onLogout() {
                if (logoutInnerCallback != null) {
                    logoutInnerCallback.onSuccess(null);
                }
            }
        });
        mFloatManager.show();
        mLoginInfo.setUid(userInfo.getUnion_user_id());
        mLoginInfo.setAppId(SdkInfo.getInstance().getAppId());
        // Login type "1" means QQ and "2" means WeChat, the same encoding saveLoginHistory stores.
        mLoginInfo.setLoginType(mPlatform == "QQ" ? "1" : "2");

        YsdkPayManager.getInstance().payNewDeliver();
    }

    @Override
    public void setLogoutCallBack(YUnionCallBack unionCallBack) {
        Log.d("UnionSDK setLogoutCallBack");
        // A null callback is rejected at once, so LogoutInnerCallback can always call its wrapped
        // callback.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionSDK logout fail,UnionCallBack can not be null");
        }
        this.logoutInnerCallback = new LogoutInnerCallback(unionCallBack);
    }

    @Override
    public void login(Activity activity, YUnionCallBack<LoginEntity> callBack) {
        Log.d("YSDK login start");
        this.mUnionCallBack = callBack;
        mYsdkBinder = false;
        //注册sdk回调
        getInstance().getYsdkProtocol().setUserListener(getInstance().getYsdkProtocol().createUserListener(activity, callBack));
        // If the channel already holds a QQ or WeChat session, its cached record goes straight
        // into the switch check and second login without showing any dialog.
        if (getInstance().getYsdkProtocol().getPlatform() == getInstance().getYsdkProtocol().ePlatformQQ() ||
                getInstance().getYsdkProtocol().getPlatform() == getInstance().getYsdkProtocol().ePlatformWX()) {
            Object ret = getInstance().getYsdkProtocol().getLoginRecord();
            String accessToken = getInstance().getYsdkProtocol().getLoginRecordToken(ret);
            Log.d("token = " + accessToken);
            verifyBinderAndSecondLogin(mInnerCallback, ret);
        } else {
            Log.d("YSDK dialog login");
            showLoginDialog(activity);
        }
    }

    /**
     * Runs only after a WeChat failure and only when the config allows the dialog to be shown
     * automatically.
     */
    private void wxErrorShow(Activity activity) {
        if (wxChatLoginFail && mYsdkConfig != null && mYsdkConfig.isAutoShowDialog) {
            showLoginDialog(activity);
            wxChatLoginFail = false;
        }
    }

    /**
     * 配置允许时重新显示登录对话框
     */
    public void reShowLoginDialog(Activity activity) {
        if (mYsdkConfig != null && mYsdkConfig.isAutoShowDialog) {
            showLoginDialog(activity);
        }
    }


    /**
     * Dismisses any previous dialog, ignoring and printing errors from that step, then builds a
     * new one. Each login button sets canCallback true so eFlagSucc accepts the coming channel
     * result. Pressing back opens a non-cancelable exit prompt whose continue button shows the
     * same login dialog again.
     */
    public void showLoginDialog(Activity activity) {
        try {
            if (yybLoginDialog != null) {
                if (yybLoginDialog.isShowing()) {
                    yybLoginDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        yybLoginDialog = new YybLoginDialog.Builder(activity)
                .setQqLoginListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UnionYSDK.getInstance().getYsdkProtocol().login("QQ");
                        canCallback = true;
                    }
                })
                .setWxLoginListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UnionYSDK.getInstance().getYsdkProtocol().login("微信");
                        canCallback = true;
                    }
                })
                .setCancelable(true)//点击返回，允许取消
                .setLoginType(mPlatform)
                .setLoginHintVisible(TextUtils.isEmpty(mPlatform) ? View.GONE : View.VISIBLE)
                .create();

        // "退出游戏" ends the process with System.exit(0); this prompt cannot be cancelled, so one of
        // the two buttons must be chosen.
        final AlertDialog exitDialog = new AlertDialog.Builder(activity)
                .setMessage("要退出游戏吗？")
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yybLoginDialog.show();//退出退出对话框，显示登录对话框
                    }
                })
                .setCancelable(false)
                .create();

        yybLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitDialog.show();
            }
        });

        yybLoginDialog.show();
    }


    public void showPermission(Activity activity) {
    }


    /**
     * 二次登录认证
     *
     * @param callBack
     * @param ret
     */
    public void verifyBinderAndSecondLogin(final YUnionCallBack<Object> callBack, final Object ret) {
        // The record is saved first because the switch path only finishes later, in
        // onActivityResult.
        mCurrentUserLoginRet = ret;
        final String open_id = getInstance().getYsdkProtocol().getLoginRecordOpenId(ret);
        List<DbUserInfo> userInfos = SwitchManager.getAllSdkUserInfo();
        String userIds = YsdkSwitchManager.getCanUseUid(userInfos);
        // With no usable stored uid, the switch request is skipped and a plain second login is
        // sent with an empty bound user.
        if (!TextUtils.isEmpty(userIds)) {
            YsdkSwitchManager.requestSwitchStatus(
                    (getInstance().getYsdkProtocol().isePlatformQQ() ? YsdkRepository.QQ_PLATFORM : YsdkRepository.WECHAT_PLATFORM),
                    open_id,
                    userIds,
                    new YUnionCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.d("requestSwitchStatus result:" + s);
                            // A non-empty reply is a comma-separated uid list. For "1001,1002"
                            // only "1001" is used: the matching stored account is picked and the
                            // switch activity opens. An empty reply or a request failure falls
                            // back to a plain second login.
                            if (!TextUtils.isEmpty(s)) {
                                mYsdkBinder = true;
                                String[] uids = s.split(",");
                                for (DbUserInfo dbUserInfo : userInfos) {
                                    // If no stored account matches, canUseUserInfo keeps its
                                    // earlier value.
                                    if (uids[0].equals(dbUserInfo.getUser_id())) {
                                        canUseUserInfo = dbUserInfo;
                                        break;
                                    }
                                }
                                YsdkSwitchActivity.enterWitchResult(
                                        mActivity,
                                        mPackageName,
                                        canUseUserInfo,
                                        YsdkSwitchActivity.SDK_TO_YSDK,
                                        SWITCH_REQUEST_CODE);
                            } else {
                                secondLogin(callBack, ret);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtil.d("requestSwitchStatus result:" + msg);
                            secondLogin(callBack, ret);
                        }
                    });
        } else {
            secondLogin(callBack, ret);
        }
    }

    /**
     * An empty bindUserId sends the second login without a bound account.
     */
    private void secondLogin(YUnionCallBack<Object> callBack, Object ret) {
        secondLogin(callBack, "", ret);
    }

    /**
     * 二次登录认证请求
     */
    private void secondLogin(YUnionCallBack<Object> callBack, String bindUserId,
                             Object ret) {
        // The open id is copied into mLoginInfo before the request, so saveLoginCache can verify
        // it later.
        String loginRecordOpenId = getInstance().getYsdkProtocol().getLoginRecordOpenId(ret);
        String loginRecordToken = getInstance().getYsdkProtocol().getLoginRecordToken(ret);
        mLoginInfo.setOpenId(loginRecordOpenId);
        if (getInstance().getYsdkProtocol().isePlatformQQ()) {
            YsdkRepository.secondLoginRequest(mActivity, loginRecordOpenId, loginRecordToken, YsdkRepository.QQ_PLATFORM, bindUserId, callBack);
        } else {
            YsdkRepository.secondLoginRequest(mActivity, loginRecordOpenId, loginRecordToken, YsdkRepository.WECHAT_PLATFORM, bindUserId, callBack);
        }
    }


    /**
     * 登陆成功callback处理
     */
    public YUnionCallBack<Object> mInnerCallback = new YUnionCallBack<Object>() {
        // Marks the session logged in and saves history before telling the game; the result is
        // cast to LoginEntity, so the repository must deliver that type.
        @Override
        public void onSuccess(Object loginEntity) {
            isLogined = true;
            saveLoginHistory((LoginEntity) loginEntity);
            if (mUnionCallBack != null) {
                mUnionCallBack.onSuccess((LoginEntity) loginEntity);
            }
        }

        // The message is shown to the user before the game is told.
        @Override
        public void onFailure(int code, String msg) {
            //失败需要告知用户
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            if (mUnionCallBack != null) {
                mUnionCallBack.onFailure(code, msg);
            }
            // Code -1 additionally runs innerLogout, so the game's logout callback also fires.
            if (code == -1) {
                innerLogout();//直接假登出
            }
        }
    };

    /**
     * Writes the account record that the switch check later reads through
     * SwitchManager.getAllSdkUserInfo.
     */
    private void saveLoginHistory(LoginEntity entity) {
        DbUserInfo userInfo = new DbUserInfo();
        userInfo.setUser_id(entity.getUid());
        userInfo.setUser_account(entity.getUnion_user_account());
        userInfo.setPassword(entity.getUnion_password());
        userInfo.setOpen_id(entity.getOpen_id());
        // Stored in seconds: 1234567890123 ms becomes "1234567890".
        userInfo.setTime((System.currentTimeMillis() / 1000) + "");
        userInfo.setLogin_type(getInstance().getYsdkProtocol().isePlatformQQ() ? "1" : "2");
        // Binder is only written when true; otherwise the field keeps the DbUserInfo default.
        if (mYsdkBinder) {
            userInfo.setBinder("1");
        }
        CommonUserDao.getInstance().update(userInfo);
    }


    /**
     * 保存登录信息到本地
     */
    private void saveLoginCache() {
        // Persists only when every required field is set: the uid from onLoginRsp, the open id
        // from secondLogin and the role and server from uploadUserData. Exceptions are printed and
        // swallowed, so the caching and upload never reach the game.
        try {
            if (verifyLoginInfo(mLoginInfo)) {
                TransferCache.getInstance(mActivity).saveLoginInfo(mLoginInfo);
                SwitchManager.uploadRoleInfo(mLoginInfo.getUid(),
                        mLoginInfo.getServerName(),
                        mLoginInfo.getRoleName(),
                        mLoginInfo.getRoleLevel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role id and server id are not checked. uploadUserData fills the role fields with optString,
     * which yields "" rather than null for missing keys, so after one such upload the decisive
     * checks are uid, open id and app id.
     */
    private boolean verifyLoginInfo(LoginInfo loginInfo) {
        if (loginInfo != null && loginInfo.getAppId() != null && loginInfo.getRoleLevel() != null
                && loginInfo.getRoleName() != null && loginInfo.getServerName() != null
                && loginInfo.getOpenId() != null && loginInfo.getUid() != null) {
            return true;
        } else {
            if (loginInfo != null) {
                Log.d("verifyLoginInfo false " + loginInfo.toJsonString());
            }
            return false;
        }
    }


    /**
     * The activity is unused and the callback is optional. Setting canCallback false makes a late
     * channel success get logged out rather than accepted.
     */
    @Override
    public void logout(Activity activity, YUnionCallBack callBack) {
        isLogined = false;
        getInstance().getYsdkProtocol().logout();
        unionUserInfo = null;
        //悬浮球需要重置
        if (mFloatManager != null) {
            mFloatManager.reset();
        }
        canCallback = false;
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }


    /**
     * Local logout: clears the binder flag and, when a logout callback is registered, runs
     * logout(null, null) through it before notifying the game.
     */
    public void innerLogout() {
        Log.d("innerLogout");
        mYsdkBinder = false;
        if (logoutInnerCallback != null) {
            logoutInnerCallback.onSuccess(null);
        }
    }


    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName, String roleLevel, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, YUnionCallBack cb) {
        // Without union user info, before onLoginRsp or after logout, the user is logged out
        // instead of paying, and cb is never called.
        if (unionUserInfo == null) {
            innerLogout();
        } else {
            PayAgent.getInstance().setPayUserInfo(unionUserInfo);
            PayAgent.getInstance().switchPayment(activity, orderId, roleId, roleName, roleLevel, serverId, productName, productID, payInfo, productCount, realPayMoney, notifyUrl, cb);
        }
    }

    /**
     * Forwards only the order, product and amount fields to PayDanjiManager, passing payInfo in
     * two argument positions; the activity, role, server and notify URL arguments are not
     * forwarded.
     */
    public void buyGoods(Activity activity,
                         String orderId,
                         String roleId,
                         String roleName,
                         String serverId,
                         String productName,
                         String productID,
                         String payInfo,
                         int productCount,
                         int realPayMoney,
                         String notifyUrl,
                         YUnionCallBack cb) {
        PayDanjiManager.buyGoods(
                orderId,
                productID,
                productName,
                payInfo,
                productCount,
                realPayMoney,
                payInfo,
                cb);
    }

    @Override
    public void charge(Activity activity,
                       String orderId,
                       String roleId,
                       String roleName,
                       String serverId,
                       String currencyName,
                       String payInfo,
                       int rate,
                       int realPayMoney,
                       boolean allowUserChange,
                       String notifyUrl,
                       YUnionCallBack cb) {

    }

    /**
     * Reports success with true at once; callBack must not be null.
     */
    @Override
    public void exit(Activity activity, YUnionCallBack callBack) {
        callBack.onSuccess(true);
    }


    public String getPlatformStr() {
        return mPlatform;
    }

    @Override
    public void uploadUserData(Activity context, JSONObject params) {
        if (params != null) {
            int action = params.optInt("action");
            // Only actions 1 and 2 update the role and server data and try to persist it; optInt
            // returns 0 for a missing action, so such payloads are ignored.
            if (action == 1 || action == 2) {
                mLoginInfo.setRoleName(params.optString("roleName"));
                mLoginInfo.setRoleId(params.optString("roleID"));
                mLoginInfo.setServerId(params.optString("serverID"));
                mLoginInfo.setServerName(params.optString("serverName"));
                mLoginInfo.setRoleLevel(params.optString("roleLevel"));
                //save
                saveLoginCache();
            }
        }
    }

    @Override
    public void registerStaticsListener(IStatisticsListener statisticsListener) {
        mStatisticsListener = statisticsListener;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public IStatisticsListener getStatisticsListener() {
        return mStatisticsListener;
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void registerSdkProtocol(ISdkProtocol sdkProtocol) {
        mSdkProtocol = sdkProtocol;
    }

    public ISdkProtocol getSdkProtocol() {
        return mSdkProtocol;
    }

    public void registerYsdkProtocol(IYsdkProtocol protocol) {
        mYsdkProtocol = protocol;
    }

    public IYsdkProtocol getYsdkProtocol() {
        return mYsdkProtocol;
    }

    public void setCurrentUserLoginRet(Object ret) {
        mCurrentUserLoginRet = ret;
    }

    public void setYsdkBinder(boolean b) {
        mYsdkBinder = b;
    }

    public PayUserInfo getUnionUserInfo() {
        return unionUserInfo;
    }

    /**
     * Wraps the game's logout callback. onSuccess logs out locally first, so unionUserInfo is null
     * and canCallback is false before the game is notified.
     */
    public class LogoutInnerCallback implements YUnionCallBack {

        private YUnionCallBack unionCallBack;

        public LogoutInnerCallback(YUnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(Object t) {
            Log.d("LogoutInnerCallback onSuccess");
            logout(null, null);
            unionCallBack.onSuccess(null);
        }

        @Override
        public void onFailure(int code, String msg) {
            Log.d("LogoutInnerCallback onFailure : " + msg);
            unionCallBack.onFailure(code, msg);
        }
    }


    /**
     * 微信登录回调
     */
    public void eFlagSucc(Object userLoginRet) {
        android.util.Log.d("", "canCallback:" + canCallback);
        // Three cases: with no union user and callbacks allowed, the switch check and second login
        // start; with callbacks blocked after logout, the channel session is logged out at once;
        // with a union user already set and callbacks allowed, the result is ignored.
        if (unionUserInfo == null && canCallback) {
            verifyBinderAndSecondLogin(mInnerCallback, userLoginRet);
        } else if (!canCallback) {
            getInstance().getYsdkProtocol().logout();//微信登陆成功（假登录成功），立即注销之
        }
    }

    //微信登陆失败
    public void WX_LoginFail(YUnionCallBack loginCallback) {
        // Before any successful login the failure is shown, -1 goes to loginCallback (which must
        // not be null) and the dialog may re-open. After a successful login the failure is treated
        // as a logout.
        if (!isLogined) {
            Toast.makeText(mActivity, "微信登录失败", Toast.LENGTH_LONG).show();
            loginCallback.onFailure(-1, null);
            wxChatLoginFail = true;
            wxErrorShow(mActivity);
        } else {
            innerLogout();//防止渠道没有回调登出接口，假登出之
        }
    }


}
