/*
 * Static entry points that forward each call to the UnionSDK singleton, so callers never hold an
 * instance themselves. Two calls do extra work before forwarding: setPackageName writes a static
 * field on UnionSDK directly, and init stores the channel in SdkInfo before UnionSDK initialises.
 * The lifecycle methods at the end are meant to be called from the host activity's matching
 * callbacks.
 */
package com.evdelix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;

import org.json.JSONObject;

public class UnionSdkInner {

    /**
     *  通过外层apk直接接入dl接口所需要设置
     * @param pkg
     */
    public static void setPackageName(String pkg) {
        // Written straight to a static field of UnionSDK instead of through getInstance(), so it
        // takes effect whether or not the singleton has been created yet.
        UnionSDK.mPackageName = pkg;
    }

    public static void setLogoutCallBack(UnionCallBack callBack) {
        UnionSDK.getInstance().setLogoutCallBack(callBack);
    }

    /**
     * 初始化
     *
     * @param context
     * @param unionChannel
     * @param callBack
     */
    public static void init(Context context, String unionChannel, UnionCallBack callBack) {
        // The channel is stored first so that UnionSDK.init, and anything it starts, can already
        // read it from SdkInfo.
        SdkInfo.getInstance().setUnionChannel(unionChannel);
        UnionSDK.getInstance().init(context, callBack);
    }

    /**
     * 登录
     *
     * @param context
     * @param callBack
     */
    public static void login(Context context, UnionCallBack callBack) {
        UnionSDK.getInstance().login(context, callBack);
    }

    /**
     * 重登录
     *
     * @param context
     * @param callBack
     */
    public static void logout(Context context, UnionCallBack callBack) {
        UnionSDK.getInstance().logout(context, callBack);
    }

    /**
     * 登录结果回传
     *
     * @param context
     * @param unionUserInfo
     */
    public static void onLoginRsp(Context context, UnionUserInfo unionUserInfo) {
        // Hands a login result produced outside this SDK back to UnionSDK.
        UnionSDK.getInstance().onLoginRsp(context, unionUserInfo);
    }

    /**
     * 充值
     *
     * @param context
     * @param payInfo
     * @param callBack
     */
    public static void pay(Context context, PayInfo payInfo, UnionCallBack callBack) {
        UnionSDK.getInstance().pay(context, payInfo, callBack);
    }

    /**
     * 上报
     *
     * @param activity
     * @param data
     */
    public static void uploadUserData(Activity activity, JSONObject data) {
        UnionSDK.getInstance().uploadUserData(activity, data);
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the raw activity result through unchanged; request codes are not filtered here.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出
     */
    public static void exit(Context context, ExitCallBack exitCallBack) {
        UnionSDK.getInstance().exit(context,exitCallBack);
    }

    /**
     * 注册直接接入接口
     */

    public static void registerSdkProtocol(ISdkProtocol protocol) {
        // The protocol object is stored by UnionSDK; this class keeps no reference to it.
        UnionSDK.getInstance().registerSdkProtocol(protocol);
    }


    /**
     * 以下是sdk生命周期
     * @param activity
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook below forwards the activity unchanged, so the host must call them
        // from the same-named Activity callbacks for UnionSDK to see them.
        UnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    public static void onResume(Activity activity) {
        UnionSDK.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        UnionSDK.getInstance().onStart(activity);
    }

    public static void onStop(Activity activity) {
        UnionSDK.getInstance().onStop(activity);
    }

    public static void onPause(Activity activity) {
        UnionSDK.getInstance().onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        UnionSDK.getInstance().onDestroy(activity);
    }

    public static void onRestart(Activity activity) {
        UnionSDK.getInstance().onRestart(activity);
    }

}
