package com.evdelix.sdk_blend_base.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 多处共用一个数据库连接，按打开次数计数，全部关闭后才真正关闭
 */
public class CommonDbManager {

	private static CommonDbManager instance;
	private static SQLiteOpenHelper mDatabaseHelper;
	private int mOpenCounter;
	private SQLiteDatabase mDatabase;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new CommonDbManager();
			mDatabaseHelper = helper;
		}
	}

	public static synchronized CommonDbManager getInstance() {
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		if (++mOpenCounter == 1) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (--mOpenCounter == 0) {
			mDatabase.close();
		}
	}
}
