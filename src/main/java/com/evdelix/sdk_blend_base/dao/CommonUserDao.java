/*
 * Reads and writes rows of the user table, each identified by its user_id. init must run first: it
 * builds the helper, which may move the database file, and hands it to CommonDbManager, and every
 * method brackets its query with that manager's openDatabase and closeDatabase. update(DbUserInfo)
 * works as an upsert, checking for the user_id and then either patching the row or inserting a new
 * one. Reads fill DbUserInfo objects column by column in the order of each query's column array.
 */
package com.evdelix.sdk_blend_base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdelix.sdk_blend_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonUserDao {
	
	private Context mContext;
	
	private static CommonUserDao mInstance;
	
	private CommonUserDao() {}
	
	/**
	 * Lazily created single instance; the Context it keeps is the one last passed to init.
	 */
	public static CommonUserDao getInstance() {
		if (mInstance == null) {
			synchronized (CommonUserDao.class) {
				if (mInstance == null) {
					mInstance = new CommonUserDao();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 初始化数据库，外部调用
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		CommonDbHelper mDbHelper = new CommonDbHelper(mContext);
		CommonDbManager.initializeInstance(mDbHelper);
	}
	
	/**
	 * 检查数据库中是否存在此记录，存在更新，不存在添加。
	 * 新增记录时返回 false
	 */
	public boolean update(DbUserInfo userInfo) {
		LogUtil.d("updateWithCheck");
		// For an existing id this returns whether the row changed; for a new id the row is
		// inserted and false is returned even when the insert succeeds, because add's result is
		// discarded.
		if (queryUserIdExit(userInfo.getUser_id())) {
			LogUtil.d("update");
			return update(userInfo, true);
		} else {
			add(userInfo);
			return false;
		}
	}
	
	/**
	 * 更新用户信息
	 * 
	 * @param userInfo 用户信息
	 * @param checkEmpty 是否跳过为空的字段
	 * @return 是否更新成功
	 */
	public boolean update(DbUserInfo userInfo, boolean checkEmpty) {

		// Rejected before the database is opened, so no open/close pair is left unbalanced.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUser_id())) {
			LogUtil.d("更新迁移缓存，userInfo 或者 user_id 为空");
			return false;
		}

		boolean result = false;

		SQLiteDatabase db = CommonDbManager.getInstance().openDatabase();
		
		ContentValues values = new ContentValues();
		// Skipping empty fields lets a partly filled object patch only the columns it sets; for
		// example, an object with just user_id and binder produces a single value to write.
		if (checkEmpty) {
			if (!TextUtils.isEmpty(userInfo.getUser_account())) {
				values.put("user_account", userInfo.getUser_account());
			}
			if (!TextUtils.isEmpty(userInfo.getPassword())) {
				values.put("password", userInfo.getPassword());
			}
			if (!TextUtils.isEmpty(userInfo.getRole_name())) {
				values.put("role_name", userInfo.getRole_name());
			}
			if (!TextUtils.isEmpty(userInfo.getServer_name())) {
				values.put("server_name", userInfo.getServer_name());
			}
			if (!TextUtils.isEmpty(userInfo.getRole_level())) {
				values.put("role_level", userInfo.getRole_level());
			}
			if (!TextUtils.isEmpty(userInfo.getLogin_type())) {
				values.put("login_type", userInfo.getLogin_type());
			}
			if (!TextUtils.isEmpty(userInfo.getOpen_id())) {
				values.put("open_id", userInfo.getOpen_id());
			}
			if (!TextUtils.isEmpty(userInfo.getTime())) {
				values.put("time", userInfo.getTime());
			}
			if (!TextUtils.isEmpty(userInfo.getBinder())) {
				values.put("binder", userInfo.getBinder());
			}
		} else {
			// This branch writes the listed columns as they are, nulls included, and leaves binder
			// unchanged.
			values.put("user_account", userInfo.getUser_account());
			values.put("password", userInfo.getPassword());
			values.put("role_name", userInfo.getRole_name());
			values.put("server_name", userInfo.getServer_name());
			values.put("role_level", userInfo.getRole_level());
			values.put("login_type", userInfo.getLogin_type());
			values.put("open_id", userInfo.getOpen_id());
			values.put("time", userInfo.getTime());
		}

		// When nothing is left to write no update is issued and the result stays false, but the
		// database is still closed below.
		if (values.size() != 0) {
			int rownumber = db.update(CommonDbHelper.TABLE_NAME_USER, values, "user_id=?", new String[] { userInfo.getUser_id() });

			values.clear();

			// True when at least one row had the given user_id.
			result =  !(rownumber == 0);
		}
		CommonDbManager.getInstance().closeDatabase();

		return result;
	}

	/**
	 * 查询用户是否存在
	 * 
	 * @param user_id 用户id
	 * @return 用户是否存在
	 */
	public boolean queryUserIdExit(String user_id) {
		
		// An empty id counts as absent without opening the database.
		if (TextUtils.isEmpty(user_id)) {
			return false;
		}
		
		boolean result;
		
		SQLiteDatabase db = CommonDbManager.getInstance().openDatabase();
		
		Cursor cursor = db.query(CommonDbHelper.TABLE_NAME_USER,
				new String[] { "user_id" }, "user_id=?",
				new String[] { user_id }, null, null, null);

		// Only whether a first matching row exists matters, so only one row is read.
		if (cursor.moveToNext()) {
			result = true;
			cursor.close();
			CommonDbManager.getInstance().closeDatabase();
		} else {
			result = false;
			cursor.close();
			CommonDbManager.getInstance().closeDatabase();
		}
		return result;
	}
	
	/**
	 * 新增用户信息
	 * 
	 * @param userInfo 用户信息
	 * @param checkExist 是否检测数据库已存在该用户信息,如果已存在，则不会再增加
	 * @return 是否事务处理成功
	 */
	public boolean add(DbUserInfo userInfo, boolean checkExist) {
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUser_id())) {
			LogUtil.d("更新迁移缓存，userInfo 或者 user_id 为空");
			return false;
		}
		// An existing row counts as success and nothing is written.
		if (checkExist && queryUserIdExit(userInfo.getUser_id())) {
			return true;
		}

		return add(userInfo);
	}

	/**
	 * 新增用户信息
	 * 
	 * @param userInfo 用户信息
	 * @return 是否事务处理成功
	 */
	public boolean add(DbUserInfo userInfo) {
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUser_id())) {
			LogUtil.d("更新迁移缓存，userInfo 或者 user_id 为空");
			return false;
		}

		boolean result = false;
		LogUtil.d("add");
		SQLiteDatabase db = CommonDbManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();
		values.put("user_account", userInfo.getUser_account());
		values.put("password", userInfo.getPassword());
		values.put("role_name", userInfo.getRole_name());
		values.put("server_name", userInfo.getServer_name());
		values.put("role_level", userInfo.getRole_level());
		values.put("login_type", userInfo.getLogin_type());
		values.put("open_id", userInfo.getOpen_id());
		values.put("user_id", userInfo.getUser_id());
		values.put("time", userInfo.getTime());
		values.put("binder", userInfo.getBinder());

		// insert returns -1 on failure, for example when a null value breaks a not-null column,
		// and that becomes false.
		long value = db.insert(CommonDbHelper.TABLE_NAME_USER, null, values);
		values.clear();
		CommonDbManager.getInstance().closeDatabase();
		result = !(value == -1);

		return result;
	}
	
	/**
	 * 根据openId查询用户信息
	 * 
	 * @param openId 用户识别码
	 * @return 用户信息
	 */
	public DbUserInfo queryUserInfoWithOpenId(String openId) {

		// Always returns a non-null object; when no row matches, its account and password are left
		// unset, and when several match only the first one is read.
		DbUserInfo userInfo = new DbUserInfo();
		SQLiteDatabase db = CommonDbManager.getInstance().openDatabase();
		Cursor cursor = db.query(CommonDbHelper.TABLE_NAME_USER, new String[] {
				"user_account", "password" }, "open_id=?",
				new String[] { openId }, null, null, null);

		if (cursor.moveToNext()) {
			userInfo.setUser_account(cursor.getString(0));
			userInfo.setPassword(cursor.getString(1));
		}

		cursor.close();
		CommonDbManager.getInstance().closeDatabase();

		return userInfo;
	}
	
	/**
	 * 根据时间倒序，查询所有用户信息
	 * 
	 * @return 以时间倒序的用户列表
	 */
	public List<DbUserInfo> findAllByTimeOrder() {

		// An empty table yields an empty list, never null.
		List<DbUserInfo> list = new ArrayList<DbUserInfo>();
		SQLiteDatabase db = CommonDbManager.getInstance().openDatabase();

		// Rows come back sorted by the time column, largest first, which is the order
		// SwitchManager's lists keep.
		Cursor cursor = db.query(CommonDbHelper.TABLE_NAME_USER, new String[] { "user_account",
				"password", "role_name", "server_name", "role_level",
				"login_type", "open_id", "user_id", "time", "binder" }, null,
				null, null, null, "time desc");
		while (cursor.moveToNext()) {
			DbUserInfo user = new DbUserInfo();
			// The getString indexes follow the column array above, so reordering that array means
			// changing every index here.
			user.setUser_account(cursor.getString(0));
			user.setPassword(cursor.getString(1));
			user.setRole_name(cursor.getString(2));
			user.setServer_name(cursor.getString(3));
			user.setRole_level(cursor.getString(4));
			user.setLogin_type(cursor.getString(5));
			user.setOpen_id(cursor.getString(6));
			user.setUser_id(cursor.getString(7));
			user.setTime(cursor.getString(8));
			user.setBinder(cursor.getString(9));
			list.add(user);
		}
		cursor.close();
		CommonDbManager.getInstance().closeDatabase();
		return list;
	}
	
}
