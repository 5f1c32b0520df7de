/*
 * Opens the SQLite database shared by AnalysisEventDao and UserDao, keeping it in the app's
 * private database directory and moving in a copy left on external storage the first time.
 * onCreate builds the userNew and AnalysisEvent tables, while upgrade and downgrade leave the
 * schema as it is.
 */
package com.evdelix.core.db;

import android.Manifest;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.utils.FileUtil;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.sdk_blend_base.dao.CommonDbHelper;

import java.io.File;

/**
 * Des : User数据库帮助类
 */
class DbHelper extends SQLiteOpenHelper {
    /**
     * The log tag is the framework class's name, not DbHelper's.
     */
    private static String TAG = SQLiteOpenHelper.class.getName();

    public static final String TABLE_NAME_ANALYSIS_EVENT = "AnalysisEvent";
    public static final String TABLE_NAME_USER = "userNew";
    public static final String DB_NAME = "dl_user.db";

    /**
     * Raising this only triggers the logging onUpgrade; no table is altered.
     */
    private static final int DB_VERSION = 2;


    /**
     * 创建userNew表的SQL语句
     *  auto_token ：自动登录生成的自动登录Token
     */
    public static final String CREATE_NEW_TABLE_USE = "create table if not exists "
            + TABLE_NAME_USER
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_account varchar(32) not null , "
            + "password varchar(32) not null,"
            + "time int not null, auto_token TEXT not null);";

    DbHelper(Context context) {
        // The path is resolved, and any old file moved, before the superclass stores it;
        // SQLiteOpenHelper opens the file later, on the first getWritableDatabase or
        // getReadableDatabase call.
        super(context, getMyDatabaseName(context), null, DB_VERSION);
        LogUtil.d(TAG, "DbHelper");
    }

    private static String getMyDatabaseName(Context context) {
        String Evdelix_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".evdelix" + File.separator + SdkInfo.getInstance().getPackageName(context);
        String Evdelix_cache_PATH = context.getExternalCacheDir()
                + File.separator + ".evdelix" + File.separator + SdkInfo.getInstance().getPackageName(context);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean isGranted = CommonDbHelper.checkPermissions(context, permissions);
        String DB_PATH = context.getDatabasePath(DB_NAME).getPath();
        File evdelix_cache_db = new File(Evdelix_cache_PATH + File.separator + DB_NAME);
        File evdelix_db = new File(Evdelix_PATH + File.separator + DB_NAME);
        // 数据库放在应用私有目录；旧版本放在 sd 卡或外部缓存目录的数据库移过来
        File old_db = isGranted && evdelix_db.exists() ? evdelix_db : evdelix_cache_db;
        File db = new File(DB_PATH);
        // Migration happens only while the private file is absent, and the source is deleted only
        // after copyFile reports success, so a failed copy keeps the old file for the next
        // attempt.
        if (!db.exists() && old_db.exists() && FileUtil.copyFile(old_db, db)) {
            FileUtil.delete(old_db);
        }

        LogUtil.d("数据库路径：" + DB_PATH);
        return DB_PATH;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("DbHelper  onCreate");
        // Both statements use "if not exists", so running them on a database that already has
        // these tables changes nothing.
        db.execSQL(CREATE_NEW_TABLE_USE);
        //记录事件的表
        String sql = "create table if not exists "
                + TABLE_NAME_ANALYSIS_EVENT
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "createTime int not null , "
                + "event varchar(64) not null, "
                + "userName varchar(64) not null , "
                + "isUploader bit(1) not null);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("DbHelper  onUpgrade-->oldVersion:" + oldVersion + "-->newVersion:" + newVersion);
    }

    /**
     * An empty override replaces SQLiteOpenHelper's default downgrade, which throws, so opening
     * with a lower version keeps the existing data.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 删除旧的user表并创建userNew表
     * @param db
     */
    private void resetDb(SQLiteDatabase db) {
        // Drops the legacy user table and recreates userNew with the current columns.
        String drp_table = "drop table if exists user";
        db.execSQL(drp_table);
        db.execSQL(CREATE_NEW_TABLE_USE);
    }
}
