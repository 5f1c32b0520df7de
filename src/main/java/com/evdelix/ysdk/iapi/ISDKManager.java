/*
 * Unified SDK entry point that exposes the app id and key and initialises against an Activity.
 */
package com.evdelix.ysdk.iapi;

import android.app.Activity;

/**
 * SDK统一接口类...统一接入处
 */
public interface ISDKManager {

	String getAppId();
	String getAppKey();
	void init(Activity activity, ICallback callback);
}
