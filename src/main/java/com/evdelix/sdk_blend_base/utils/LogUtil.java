/*
 * Writes Android log messages under the UnionSDK tag, or a given tag, when the message level
 * passes a fixed threshold.
 */
package com.evdelix.sdk_blend_base.utils;

import android.util.Log;

/**
 * 日志工具
 */

public class LogUtil {

	public static final int LEVEL_DISABLE = 0xFF;
	public static final int LEVEL_ENABLE = -0xFF;

	public static final int LEVEL_DEBUG = 0x10; // debug
	public static final int LEVEL_WARNING = 0x20; // warning
	public static final int LEVEL_ERROR = 0x30; // error
	public static final int LEVEL_INFO = 0x0; // info

	public static final String TAG = "UnionSDK";

	/**
	 * A message logs when its level is at least this value. At -0xFF every level from 0x0 to 0x30
	 * passes, while LEVEL_DISABLE would block them all.
	 */
	private static int LOG_LEVEL = LEVEL_ENABLE;

	public static void d(String str) {
		if (LEVEL_DEBUG >= LOG_LEVEL) {
			Log.d(TAG, str);
		}
	}

	public static void d(String tag, String str) {
		if (LEVEL_DEBUG >= LOG_LEVEL) {
			Log.d(tag, str);
		}
	}

	public static void i(String str) {
		if (LEVEL_INFO >= LOG_LEVEL) {
			Log.i(TAG, str);
		}
	}

	public static void w(String str) {
		if (LEVEL_WARNING >= LOG_LEVEL) {
			Log.w(TAG, str);
		}
	}

	public static void e(String str) {
		if (LEVEL_ERROR >= LOG_LEVEL) {
			Log.e(TAG, str);
		}
	}
}
