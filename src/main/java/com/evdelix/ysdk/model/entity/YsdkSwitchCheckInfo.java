package com.evdelix.ysdk.model.entity;

/**
 * Declares no accessors, so its fields can only be read or written through reflection, such as
 * Gson.
 */
public class YsdkSwitchCheckInfo {
    /*    {
    user_id ：SDK账号
    open_id ：腾讯postLogin账号openid
    contact_status ：联络状态
    flag ： 渠道
    }*/
    private String user_id;
    private String open_id;
    private int contact_status;
    private String flag;
}
