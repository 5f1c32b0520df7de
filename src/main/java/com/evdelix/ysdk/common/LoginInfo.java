package com.evdelix.ysdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 应用宝登录及角色信息，缓存到 save_ysdk_cache_name.json 供账号转移读取
 */
public class LoginInfo implements Parcelable {

    private String uid;
    private String appId;
    private String loginType;
    private String openId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;

    public LoginInfo() {
    }

    protected LoginInfo(Parcel in) {
        uid = in.readString();
        appId = in.readString();
        loginType = in.readString();
        openId = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        roleLevel = in.readString();
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(appId);
        dest.writeString(loginType);
        dest.writeString(openId);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleLevel);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
