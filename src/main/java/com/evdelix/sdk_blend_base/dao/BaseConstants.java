/*
 * String codes held in the login_type and binder columns and compared against them by the
 * account-switch filters.
 */
package com.evdelix.sdk_blend_base.dao;

/**
 * 
 * 常量类
 *
 */
public class BaseConstants {

	public static class LoginType {
		public static final String YSDK_QQ_LOGIN = "1";
		public static final String YSDK_WECHAT_LOGIN = "2";
		public static final String SDK_LOGIN = "3";
	}
	public static class BindType {
		public static final String BINDER = "1";
	}
	
}
