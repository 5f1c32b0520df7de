/*
 * Serializable holder for the four strings of a switch reply (new ad id, user action set id, app
 * secret key and status), filled by SwitchManager.getSwitch from the reply's content object.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.bean;

import java.io.Serializable;

public class SwitchEntity implements Serializable {

    private String new_ad_id;
    private String user_action_set_id;
    private String app_secret_key;
    /**
     * Holds the raw status string, and nothing here interprets it. Because getSwitch reads it with
     * optString, an absent key arrives as an empty string.
     */
    private String status;

    public String getNew_ad_id() {
        return new_ad_id;
    }

    public void setNew_ad_id(String new_ad_id) {
        this.new_ad_id = new_ad_id;
    }

    public void setAppSecretKey(String app_secret_key) {
        this.app_secret_key = app_secret_key;
    }

    public void setUserActionSetId(String user_action_set_id) {
        this.user_action_set_id = user_action_set_id;
    }

    public String getAppSecretKey() {
        return app_secret_key;
    }

    public String getUserActionSetId() {
        return user_action_set_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
