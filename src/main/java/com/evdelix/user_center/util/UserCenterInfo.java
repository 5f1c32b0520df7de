/*
 * Holds the shared log tag and a version string for the user center.
 */
package com.evdelix.user_center.util;

/**
 * 用户中心信息
 */
public class UserCenterInfo {
    public static final String TAG = "UserCenterInfo";
    /**
     * 版本
     */
    public static final  String VERSION = "1.1";
}
