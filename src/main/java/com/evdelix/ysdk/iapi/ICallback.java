package com.evdelix.ysdk.iapi;

import org.json.JSONObject;

/**
 * Completion callback; the meaning of retCode values is not fixed here.
 */
public interface ICallback {
	/**
	 * 结束回调
	 * @param retCode 结果码
	 * @param data 返回信息
	 *  */
	void onFinished(int retCode, JSONObject data);
}
