package com.evdelix.ysdk.model.entity;

public class YsdkEntity {
    public String session_id;
    public String session_type;
    public String pf;
    public String pf_key;
    public String pay_token;
    public String flag;
    public String open_id;
    public String open_key;
}
