package com.evdelix.darkhorse_ui.view;

/**
 *   手机号 + 短信验证码组件
 */

public interface IComponentSmsView {

    IComponentSmsView setPhoneHintText(String hint);

    IComponentSmsView setSmsType(String smsType);

    void onCreate();

    void setPhone(String phone);

    void setSms(String sms);

    String getPhone();

    String getSms();
}
