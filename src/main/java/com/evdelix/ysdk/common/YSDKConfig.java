/*
 * Plain holder for SDK settings, whose toString serializes every public field to JSON with Gson
 * for logging.
 */
package com.evdelix.ysdk.common;

import com.google.gson.Gson;

public class YSDKConfig {

    /**
     * 配置是否是测试模式
     */
    public boolean isTest = true;
    public String wxAppId;
    public String wxAppKey;
    public String qqAppId;
    public String qqAppKey;

    public String sxAppKey;
    public String xwAppKey;
    public boolean isSingleVersion = false;
    public boolean isAutoShowDialog = false;
    public int rate;
    public boolean isMir = false;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
