package cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description：事件存储管理类
 */

public class DataStorageManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "sydania.db";
    private static final String TABLE_NAME = "event";
    private static final String CREATE_TABLE = "create table " + TABLE_NAME +"(_id integer primary key autoincrement," +
            "sid varchar(64)," + "cat varchar(64)," + "act varchar(64)," + "lab varchar(64)," +
            "val numeric(16,3)," + "utc varchar(20))";
    private static final int DB_VERSION = 1;
    private SQLiteDatabase mDatabase;

    public DataStorageManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);//建表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 获取Database
     */
    public void openDatabase() {
        if (mDatabase == null) {
            try {
                mDatabase = this.getWritableDatabase();
            } catch (SQLException e) {
                mDatabase = this.getReadableDatabase();
            }
        }
    }

    /**
     * 插入事件
     */
    public void insert(ContentValues values) {
        openDatabase();
        mDatabase.insert(TABLE_NAME,null,values);
    }

    /**
     * 查询事件
     */
    public Cursor query() {
        openDatabase();
        Cursor cursor = mDatabase.query(TABLE_NAME,null,null,null,
                null,null,null);
        return cursor;
    }
    /**
     * 通过sql语句查询事件
     */
    public Cursor rawQuery(String sql,String[] args){
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(sql,args);
        return  cursor;
    }

    /**
     * 执行sql
     */
    public void execSQL(String sql) {
        openDatabase();
        mDatabase.execSQL(sql);
    }

    public void delete(int id) {
        openDatabase();
        String where = "_id=?";
        String args[] = {String.valueOf(id)};
        mDatabase.delete(TABLE_NAME,where,args);
    }
    public void delete(String where,String arg){
        openDatabase();
        where = where.concat("=?");
        String args[] = {arg};
        mDatabase.delete(TABLE_NAME,where,args);
    }
    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;
        }
        close();
    }

}
