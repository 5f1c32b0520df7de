package com.evdelix.ysdk.model.entity;

public class LoginEntity {
    private String authorize_code;
    private String union_user_account;
    private String uid;
    private String union_password;
    private String open_id;

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public String getUnion_user_account() {
        return union_user_account;
    }

    public void setUnion_user_account(String union_user_account) {
        this.union_user_account = union_user_account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnion_password() {
        return union_password;
    }

    public void setUnion_password(String union_password) {
        this.union_password = union_password;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
