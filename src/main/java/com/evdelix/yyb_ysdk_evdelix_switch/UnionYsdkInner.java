/*
 * Exposes static entry points that a host calls, and passes each one on to a shared singleton.
 * Setup calls reach UnionYSDK and UnionSDK as well as UnionDeployYsdk: setPackageName copies one
 * value into three static fields, and registerSdkProtocol registers one protocol object on two
 * singletons, so both layers see the same package and protocol. Login data comes back through
 * onLoginRsp, which repacks the user fields into a PayUserInfo before handing it on. The remaining
 * methods pass Activity lifecycle, activity-result and permission-result events to UnionDeployYsdk
 * unchanged.
 */
package com.evdelix.yyb_ysdk_evdelix_switch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.plugin_common_classes.protocol.IYsdkProtocol;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;

import org.json.JSONObject;

public class UnionYsdkInner {
    /*
    设置包名
     */
    public static void setPackageName(String packageName) {
        // The same name is written to UnionDeployYsdk, UnionYSDK and UnionSDK, so code in each of
        // these classes reads an identical package name from its own static field.
        UnionDeployYsdk.mPackageName = packageName;
        UnionYSDK.mPackageName = packageName;
        UnionSDK.mPackageName = packageName;
    }

    /*
    注册sdk协议接口
     */
    public static void registerSdkProtocol(ISdkProtocol sdkProtocol) {
        // The protocol goes to both the UnionYSDK and UnionSDK singletons, while
        // registerYsdkProtocol below reaches only UnionYSDK.
        UnionYSDK.getInstance().registerSdkProtocol(sdkProtocol);
        UnionSDK.getInstance().registerSdkProtocol(sdkProtocol);
    }

    /*
    注册应用宝协议相关
     */
    public static void registerYsdkProtocol(IYsdkProtocol ySdkProtocol) {
        UnionYSDK.getInstance().registerYsdkProtocol(ySdkProtocol);
    }

    /*
    注册登出回调
     */
    public static void setLogoutCallBack(YUnionCallBack callBack) {
        UnionDeployYsdk.getInstance().setLogoutCallBack(callBack);
    }

    /*
    初始化
     */
    public static void init(Context context, YUnionCallBack callBack) {
        UnionDeployYsdk.getInstance().init(context, callBack);
    }

    /*
    登录
     */
    public static void login(Activity context, YUnionCallBack callBack) {
        UnionDeployYsdk.getInstance().login(context, callBack);
    }

    /*
    登出
     */
    public static void logout(Activity context, YUnionCallBack callBack) {
        UnionDeployYsdk.getInstance().logout(context, callBack);
    }

    /*
    登录成功后回调给ysdk
     */
    public static void onLoginRsp(Context context, UnionUserInfo unionUserInfo) {
        // Copies five fields (token, app id, channel, account and user id) from the union user
        // info into a new PayUserInfo, and no other field is carried over. unionUserInfo must be
        // non-null, because its getters are called directly.
        PayUserInfo data = new PayUserInfo();
        data.setAccess_token(unionUserInfo.getAccess_token());
        data.setUnion_app_id(unionUserInfo.getUnion_app_id());
        data.setUnion_channel(unionUserInfo.getUnion_channel());
        data.setUnion_user_account(unionUserInfo.getUnion_user_account());
        data.setUnion_user_id(unionUserInfo.getUnion_user_id());
        UnionDeployYsdk.getInstance().onLoginRsp(context, data);
    }

    /*
    购买
     */
    public static void pay(Activity activity, String orderNo, String role_id, String role_name,
                           String roleLevel, String serverId, String productName, String money_annotation, String productId, int productNum, int money, String currencyType, YUnionCallBack payCallBack) {
        // The purchase is handled by UnionDeployYsdk.buy, and its result reaches the caller only
        // through payCallBack.
        UnionDeployYsdk.getInstance().buy(activity, orderNo, role_id, role_name, roleLevel, serverId, productName, productId, money_annotation, productNum, money, "", payCallBack);
    }

    /*
    区服信息上报
     */
    public static void uploadUserData(Activity context, JSONObject role) {
        UnionDeployYsdk.getInstance().uploadUserData(context, role);
    }

    /**
     * The result reaches UnionDeployYsdk only if the host calls this from its own
     * onActivityResult.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UnionDeployYsdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void exit(Activity context, YUnionCallBack exitCallBack) {
        UnionDeployYsdk.getInstance().exit(context, exitCallBack);
    }

    /**
     * From here down, each method mirrors one Activity callback and hands the activity to the
     * method of the same name on UnionDeployYsdk. Each has effect only when the host calls it from
     * the matching callback.
     */
    public static void onCreate(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onCreate(mActivityDelegete);
    }

    public static void onResume(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onResume(mActivityDelegete);
    }

    public static void onNewIntent(Activity mActivityDelegete, Intent intent) {
        UnionDeployYsdk.getInstance().onNewIntent(mActivityDelegete, intent);
    }

    public static void onStart(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onStart(mActivityDelegete);
    }

    public static void onStop(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onStop(mActivityDelegete);


    }

    public static void onPause(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onPause(mActivityDelegete);


    }

    public static void onDestroy(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onDestroy(mActivityDelegete);


    }

    public static void onRestart(Activity mActivityDelegete) {
        UnionDeployYsdk.getInstance().onRestart(mActivityDelegete);


    }

    /**
     * The permission arrays are passed through as received, without checking requestCode here.
     */
    public static void onRequestPermissionsResult(Activity mActivityDelegete, int requestCode, String[] permissions, int[] grantResults) {
        UnionDeployYsdk.getInstance().onRequestPermissionsResult(mActivityDelegete, requestCode, permissions, grantResults);
    }
}
