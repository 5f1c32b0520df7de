/*
 * Holds the download url, expected file MD5 and sdk_version of an update plugin, as filled by
 * PluginUpdateManager.requestUpdate.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.bean;

public class PluginInfo {
    public String url;
    public String fileMd5;
    public String sdk_version;
}
