package com.evdelix.ysdk.iapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.model.entity.LoginEntity;

import org.json.JSONObject;

/**
 *
 * !!!Do not implements this interface dirctly, if you add a new atrr or method
 *   extends from BaseUnionYSDK instread, try and fit synchrony to impl.
 *	 and BaseUnionYSDK Dont't change its modifier, unless you have tested
 *   All UnionImpl classes successful!!!
 * */
public interface IUnionYSDK {

	/**
	 * Hooks for forwarding the host Activity's matching lifecycle callbacks.
	 */
	void onCreate(Activity activity);
	void onNewIntent(Activity activity, Intent intent);
	void onStop(Activity activity);
	void onRestart(Activity activity);
	void onPause(Activity activity);
	void onResume(Activity activity);
	void onDestroy(Activity activity);

	/**
	 * 登录
	 */
	void login(Activity activity, YUnionCallBack<LoginEntity> callBack);

	/**
	 * 登出
	 * 此次登出为发起登出请求，真正的登出应由回调中执行
	 */
	void logout(Activity activity, YUnionCallBack callBack);

	/**
	 * 购买
	 * @param activity
	 * @param order
	 * @param productId 商品ID
	 * @param productName 商品名称
	 * @param productDesc 商品描述
	 * @param buyAmount
	 * @param realPayMoney 实际支付的钱，单位（分）
	 * @param notifyUrl
	 * @param callBack
	 */
    void buy(Activity activity, String order, String roleId, String roleName, String roleLevel, String serverId, String productName, String productId, String productDesc, int buyAmount, int realPayMoney, String notifyUrl,
             YUnionCallBack callBack);

    /**
     * Unlike buy, charge takes a currency name, rate and allowUserChange instead of product
     * details.
     */
    void charge(Activity activity,String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, YUnionCallBack callBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Set separately because logout only requests logging out; the real logout happens in this
     * callback.
     */
    void setLogoutCallBack(YUnionCallBack callBack);

    /**
     * Takes a Context, not an Activity, unlike the other entry points.
     */
    void init(Context context, YUnionCallBack callBack);

    void uploadUserData(Activity activity, JSONObject jsonObject);

    void registerStaticsListener(IStatisticsListener statisticsListener);

    void exit(Activity activity, YUnionCallBack callBack);

    void onLoginRsp(Context context,PayUserInfo userInfo);
    /**
     * The annotations require both result arrays to be non-null.
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode,
                                              @NonNull String[] permissions, @NonNull int[] grantResults) ;
   
}
