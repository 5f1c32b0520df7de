/*
 * JavaScript bridge registered by BaseWebView under INTERFACE_NAME, so page script can call each
 * @JavascriptInterface method. Getter methods return JSON strings built with Gson or JSONObject.
 * Action methods close UserCenterDialog, fire the SDK's inner logout callback, copy text, open a
 * browser, start a payment by reflection, or launch AddicationActivity. setWebView must be called
 * before any method that uses mWebView's context. WebView runs these methods off the UI thread,
 * which is why the toasts use the on-UI-thread helper.
 */
package com.evdelix.user_center.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.evdelix.core.UnionSDK;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.db.AnalysisEventDao;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.GsonCreator;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.user_center.widget.UserCenterDialog;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterJsInterface {

    public static final String INTERFACE_NAME = "UnionSDK";
    private BaseWebView mWebView;
    /**
     * Optional listener. realNameCallback forwards to it only when one was set through
     * setRealNameCallback.
     */
    private IRealNameCallback realNameCallback;

    void setWebView(BaseWebView webView) {
        mWebView = webView;
    }

    void setRealNameCallback(IRealNameCallback realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        LogUtil.i("UserCenterJsInterface JS 调起 getDeviceInfo");
        String deviceInfo = GsonCreator.create().toJson(DeviceInfo.getInstance().getExtraData());
        LogUtil.i("getDeviceInfo =  " + deviceInfo);
        return deviceInfo;
    }

    @JavascriptInterface
    public String getGameInfo() {
        LogUtil.i("UserCenterJsInterface JS 调起 jhGameInfo");

        String gameInfo = GsonCreator.create().toJson(SdkInfo.getInstance().getRoleInfo());
        LogUtil.i("UserCenterJsInterface:" + gameInfo);
        return gameInfo;
    }

    @JavascriptInterface
    public String getUserInfo() {
        LogUtil.i("UserCenterJsInterface JS 调起 getUserInfo");

        // Changes the view's own userInfo object by adding the app id and channel before
        // serializing it, so the view's copy keeps those values afterwards.
        UnionUserInfo userInfo = mWebView.getUserInfo();
        userInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        userInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        String unionUserInfo = GsonCreator.create().toJson(userInfo);
        LogUtil.i("getUserInfo done");
        return unionUserInfo;
    }

    @JavascriptInterface
    public void uploadData(String event) {
        try {
            LogUtil.i("UserCenterJsInterface JS 调起 uploadData event = " + event);
            AnalysisEventDao analysisEventDao = AnalysisEventDao.getInstance(mWebView.getContext());
            analysisEventDao.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideTabPoint(String event) {
        LogUtil.i("UserCenterJsInterface JS 调起 hideTabPoint event = " + event);
        // The dialog getter may return null when no dialog exists, so the call is skipped then.
        if (UserCenterDialog.getInstance() != null) {
            UserCenterDialog.getInstance().hideTabPoint(event);
        }
    }

    @JavascriptInterface
    public void logout(String message) {
        LogUtil.i("UserCenterJsInterface JS 调起  logout");
        // The dialog is dismissed only while showing. Inner logout success is then reported with a
        // null result, and the page's message is shown as a toast.
        UserCenterDialog instance = UserCenterDialog.getInstance();
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        UnionSDK.sLogoutInnerCallback.onSuccess(null);

        UiUtil.showShortToastOnUiThread(mWebView.getContext(), message);
    }

    @JavascriptInterface
    public void backToLogin(String message) {
        LogUtil.i("UserCenterJsInterface JS 调起 backToLogin");

        // Same steps as logout, plus a stored flag that asks the login screen to open on its login
        // tab.
        PreferenceUtil.putBoolean(UnionSDK.getInstance().getContext(), "is_show_login_tab", true);
        UserCenterDialog instance = UserCenterDialog.getInstance();
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        UnionSDK.sLogoutInnerCallback.onSuccess(null);
        UiUtil.showShortToastOnUiThread(mWebView.getContext(), message);
    }

    @JavascriptInterface
    public void copyText(String text) {
        LogUtil.i("UserCenterJsInterface JS 调起 copyText");
        ClipboardManager cm = (ClipboardManager) mWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。

        ClipData mClipData = ClipData.newPlainText("Label", text);
        // The clip is plain text with the fixed label "Label" and replaces whatever the clipboard
        // held.
        cm.setPrimaryClip(mClipData);
    }

    @JavascriptInterface
    public void jumpToBrowser(String url) {
        LogUtil.i("UserCenterJsInterface JS 调起 jumpToBrowser");
        UiUtil.jumpToBrowser(mWebView.getContext(), url);
    }

    @JavascriptInterface
    public void invokePayTypeByUc(int type, String extra) {
        LogUtil.i("PayJsInterface JS 调起  invokePayType  type: " + type + ", extra: " + extra);

        try {
            // PayManager is reached by name through reflection. A missing class, a renamed method,
            // malformed extra JSON or an exception inside payPlatform is printed and swallowed, so
            // the page gets no error back.
            Class<?> payManagerClass = Class.forName("com.evdelix.core.server.pay.PayManager");

            Method getInstanceMethod = payManagerClass.getDeclaredMethod("getInstance");

            // getInstance is static, so the class object passed as the receiver is ignored.
            Object payManager = getInstanceMethod.invoke(payManagerClass);

            // The parameter types must match payPlatform's declaration exactly, or
            // getDeclaredMethod throws NoSuchMethodException.
            Method payMethod = payManagerClass.getDeclaredMethod("payPlatform", Context.class, int.class, JSONObject.class, UnionCallBack.class);
            // The payment result is only logged; nothing is reported back to the page.
            payMethod.invoke(payManager, mWebView.getContext(), type, new JSONObject(extra), new UnionCallBack() {
                @Override
                public void onSuccess(Object t) {
                    LogUtil.d("pay onSuccess");
                }

                @Override
                public void onFailure(String error) {
                    LogUtil.d("pay onFailure");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void invokeRealName() {
        LogUtil.i("UserCenterJsInterface JS 调起 invokeRealName");

        // Opens the anti-addiction screen as a plugin activity, then dismisses the user-center
        // dialog if it is showing.
        DLPluginManager.getInstance(mWebView.getContext()).startPluginActivity(mWebView.getContext(),
                new DLIntent(UnionSDK.getPluginPackageName(), AddicationActivity.class));
        UserCenterDialog instance = UserCenterDialog.getInstance();
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    @JavascriptInterface
    public void realNameCallback(int status) {
        LogUtil.d("UserCenterJsInterface JS realNameCallback: " + status);
        // Every status is forwarded to the listener. A status of 1 also finishes the host activity
        // with RESULT_OK, which requires the web view's context to be an Activity.
        if (realNameCallback != null) {
            realNameCallback.callback(status);
        }

        //认证成功，关闭实名认证窗口
        if (status == 1) {
            ((Activity) mWebView.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) mWebView.getContext()).finish();
        }

    }

    @JavascriptInterface
    public String getAddicaionInfo() {

        // Returns JSON with "accessToken" and "appId", or null if building it throws
        // JSONException.
        String accessToken = UnionSDK.getInstance().getUserInfo().getAccess_token();
        JSONObject jsonObject = new JSONObject();
        String addicaionInfo = null;
        try {
            jsonObject.put("accessToken", accessToken);
            jsonObject.put("appId", SdkInfo.getInstance().getAppId());
            addicaionInfo = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addicaionInfo;
    }


    /**
     * Receives the status that page script passes to realNameCallback.
     */
    public interface IRealNameCallback {
        void callback(int status);
    }
}
