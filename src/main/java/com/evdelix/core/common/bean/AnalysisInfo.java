/*
 * Holds two analytics setting strings, an action set id and an app secret key, for passing to
 * IAnalysisPartners.init; both are null until set.
 */
package com.evdelix.core.common.bean;

public class AnalysisInfo {
    private String user_action_set_id;
    private String app_secret_key;

    public String getUser_action_set_id() {
        return user_action_set_id;
    }

    public void setUser_action_set_id(String user_action_set_id) {
        this.user_action_set_id = user_action_set_id;
    }

    public String getApp_secret_key() {
        return app_secret_key;
    }

    public void setApp_secret_key(String app_secret_key) {
        this.app_secret_key = app_secret_key;
    }

}
