package com.evdelix.ysdk.common;

/**
 * ysdk 转移开关（ysdkTransferSwitch 返回的 content）
 */
public class TransferInfo {
    public boolean status;
    public int display_position;
    public String webview;
    public String game_package_url;
}
