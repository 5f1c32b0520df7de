/*
 * Filters the locally stored user records into lists of accounts that can be switched to, and
 * writes binding status and role details back to those records. Every read goes through
 * getAllDbUserInfo, which returns all rows newest first, so both filtered lists keep that order.
 * Every write is a partial update keyed by user_id that leaves unset columns untouched and inserts
 * nothing when no row has that id.
 */
package com.evdelix.sdk_blend_base;

import android.text.TextUtils;

import com.evdelix.sdk_blend_base.dao.BaseConstants;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账户管理类
 * 
 */
public class SwitchManager {

	/**
	 * 获取所有用户信息
	 */
	public static List<DbUserInfo> getAllDbUserInfo() {
		return CommonUserDao.getInstance().findAllByTimeOrder();
	}

	/**
	 * 获取ysdk所有可切换的用户
	 */
	public static List<DbUserInfo> getAllYsdkUserInfo() {
		List<DbUserInfo> userInfos;
		List<DbUserInfo> dbUserInfos = getAllDbUserInfo();
		// Nothing stored gives null rather than an empty list, so callers must check for null;
		// rows that exist but all fail the filter give an empty list instead.
		if (dbUserInfos == null || dbUserInfos.size() == 0) {
			userInfos = null;
		} else {
			userInfos = new ArrayList<DbUserInfo>();
			for (DbUserInfo userInfo : dbUserInfos) {
				// Keeps a row only if it is not marked bound, has a stored password, and has login
				// type "1" or "2"; for example, a row with binder "1" is dropped whatever its
				// login type.
				if (!BaseConstants.BindType.BINDER.equals(userInfo.getBinder())
						&& !TextUtils.isEmpty(userInfo.getPassword())
						&& (BaseConstants.LoginType.YSDK_QQ_LOGIN.equals(userInfo.getLogin_type()) || BaseConstants.LoginType.YSDK_WECHAT_LOGIN.equals(userInfo.getLogin_type()))) {
					userInfos.add(userInfo);
				}
			}
		}
		return userInfos;
	}
	
	/**
     * 将帐号标记为已绑定
     */
    public static void updateBinderStatu(String uin) {
    	DbUserInfo cacheUserInfo = new DbUserInfo();
    	cacheUserInfo.setBinder(BaseConstants.BindType.BINDER);
    	cacheUserInfo.setUser_id(uin);
    	
    	// With checkEmpty true only non-empty fields are written, so this changes just the binder
    	// column of the row whose user_id equals uin.
    	CommonUserDao.getInstance().update(cacheUserInfo, true);
    }
    
    /**
     * 保存用户角色信息到本地数据库
     *
     */
    public static void uploadRoleInfo(String uin, String server, String role, String level) {
    	DbUserInfo tmp = new DbUserInfo();
    	tmp.setUser_id(uin);
    	tmp.setServer_name(server);
    	tmp.setRole_name(role);
    	tmp.setRole_level(level);
    	// Empty or null role fields are skipped by the update, so passing an empty level keeps the
    	// level already stored.
    	CommonUserDao.getInstance().update(tmp, true);
    }
    
    /**
	 * 获取sdk所有可切换的用户
	 */
	public static List<DbUserInfo> getAllSdkUserInfo() {
		List<DbUserInfo> userInfos;
		List<DbUserInfo> dbUserInfos = getAllDbUserInfo();
		if (dbUserInfos == null || dbUserInfos.size() == 0) {
			userInfos = null;
		} else {
			userInfos = new ArrayList<DbUserInfo>();
			for (DbUserInfo userInfo : dbUserInfos) {
				// Unlike the YSDK list, a stored password is not required here; only binding
				// status and login type "3" decide.
				if (!BaseConstants.BindType.BINDER.equals(userInfo.getBinder()) && BaseConstants.LoginType.SDK_LOGIN.equals(userInfo.getLogin_type())) {
					userInfos.add(userInfo);
				}
			}
		}
		return userInfos;
	}
    
}
