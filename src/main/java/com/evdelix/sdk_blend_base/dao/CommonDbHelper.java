/*
 * Opens the SQLite database that holds the user table, first moving an older copy of the file from
 * external storage into the app's own database directory. The package-private constructor resolves
 * the path through getMyDatabaseName, which also performs the move, and SQLiteOpenHelper calls
 * onCreate to build the table the first time the file is opened.
 */
package com.evdelix.sdk_blend_base.dao;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.PermissionChecker;

import com.evdelix.core.utils.FileUtil;
import com.evdelix.sdk_blend_base.utils.LogUtil;

import java.io.File;

public class CommonDbHelper extends SQLiteOpenHelper {

	// 数据库属性
	private static final String EVDELIX_DB_NAME = "evdelix_user.db";
	private static final int EVDELIX_DB_VERSION = 1;
	
	// 用户表名
	public static final String TABLE_NAME_USER = "user";

	CommonDbHelper(Context context) {
		// The path is resolved, and any old file moved, at construction time, before
		// SQLiteOpenHelper opens anything, so the open finds the moved file.
		this(context, getMyDatabaseName(context), null, EVDELIX_DB_VERSION);
		
	}

	public CommonDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.d("CommonDbHelper onCreate");
		StringBuilder sql = new StringBuilder();
		// Every column except id is not null, so an insert whose values contain a null is rejected
		// by SQLite; time is declared int even though the DAO reads and writes it as a string.
		sql.append("create table if not exists ")
				.append(TABLE_NAME_USER)
				.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("user_account varchar(32) not null , ")
				.append("password varchar(32) not null,")
				.append("time int not null,")
				.append("role_name varchar(32) not null, ")
				.append("server_name varchar(32) not null, ")
				.append("role_level varchar(32) not null,")
				.append("login_type varchar(32) not null, ")
				.append("open_id varchar(32) not null, ")
				.append("user_id varchar(32) not null,")
				.append("binder varchar(32) not null").append(");");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.d("CommonDbHelper onUpgrade");
	}

	/**
	 * 获取应用私有目录下完整的数据库路径（旧版本在 .evdelix 文件夹里的数据库移过来）
	 * @param context
	 * @return
	 */
	private static String getMyDatabaseName(Context context) {
		String evdelix_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".evdelix" + File.separator + context.getPackageName();
		String evdelix_cache_PATH = context.getExternalCacheDir() + File.separator + ".evdelix" + File.separator
				+ context.getPackageName();
		String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE };
		String DB_PATH = context.getDatabasePath(EVDELIX_DB_NAME).getPath();
		boolean isGranted = checkPermissions(context, permissions);
		File evdelix_cache_db = new File(
				evdelix_cache_PATH + File.separator + EVDELIX_DB_NAME);
		File evdelix_db = new File(
				evdelix_PATH + File.separator + EVDELIX_DB_NAME);
		// 数据库放在应用私有目录；旧版本放在 sd 卡或外部缓存目录的数据库移过来
		File old_db = isGranted && evdelix_db.exists() ? evdelix_db : evdelix_cache_db;
		File db = new File(DB_PATH);
		// Copies only when the private database does not exist yet, and deletes the old file only
		// after a successful copy, so a failed copy leaves it in place for a later attempt.
		if (!db.exists() && old_db.exists() && FileUtil.copyFile(old_db, db)) {
			FileUtil.delete(old_db);
		}
		LogUtil.d("数据库路径：" + DB_PATH);
		return DB_PATH;
	}

	/**
	 * 检查权限
	 * @param context
	 * @param permissions
	 * @return
	 */
	public static boolean checkPermissions(Context context, String[] permissions) {
		boolean checkResult = true;
		// Below Android 6.0 permissions are granted at install time, so the result stays true
		// without any check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (int i = 0; i < permissions.length; i++) {
				int result = PermissionChecker.checkSelfPermission(context, permissions[i]);
				// One denied permission makes the whole result false; an empty array returns true.
				if(result != PackageManager.PERMISSION_GRANTED){
					checkResult = false;
				}
			}
		}
		return checkResult;
	}

}
