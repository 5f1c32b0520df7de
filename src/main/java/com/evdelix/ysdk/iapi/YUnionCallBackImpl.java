/*
 * Default YUnionCallBack that only logs the success object, or the failure message; the failure
 * code is not logged.
 */
package com.evdelix.ysdk.iapi;

import com.evdelix.ysdk.util.Log;

public class YUnionCallBackImpl implements YUnionCallBack<Object> {
	@Override
	public void onSuccess(Object o) {
		Log.d("YUnionCallBackImpl->onSuccess"+o);
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.d("YUnionCallBackImpl->onFailure"+msg);
	}
}
