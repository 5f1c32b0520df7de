/*
 * Keeps saved accounts in the userNew table: account name, password, auto-login token and a unix
 * time of the last write. The constructor makes sure a placeholder row with account "cur" exists;
 * AnalysisEventDao reads that row's password column as the logged-in user name, and findAll and
 * findAllByTimeOrder hide it. savePassword chooses between update and add by checking
 * findUserAccount first, because user_account has no unique constraint and add alone would insert
 * duplicates. Every method opens the database through DbManager and closes it before returning.
 */
package com.evdelix.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.ysdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des : 数据库user表的接口
 */
public class UserDao {
    private static UserDao sInstance;
    /**
     * Account name of the placeholder row the constructor creates; both account lists leave it
     * out.
     */
    public static final String CUR_ACCOUNT = "cur";

    private UserDao(Context context) {
        LogUtil.d("SQLiteOpenHelper","UserDao");
        DbHelper mDatabaseHelper = new DbHelper(context);
        // DbManager has to be initialized here before findUserAccount and add below can open the
        // database.
        DbManager.initializeInstance(mDatabaseHelper);

        // Checked first because the table accepts duplicate account names, so an unconditional add
        // would stack "cur" rows.
        if (!findUserAccount(CUR_ACCOUNT)) {
            add(CUR_ACCOUNT, "");
        }
    }

    /**
     * The instance is created on the first call; later calls return it and ignore the context they
     * pass.
     */
    public static UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context);
        }
        return sInstance;
    }

    public boolean add(String userAccount,String password) {
        // Stores an empty token, since auto_token is declared not null.
        return add(userAccount, password, "");
    }

    /**添加一条User记录
     * @param userAccount 用户名
     * @param password 密码
     * @param autoToken 自动登录Token
     * @return 成功或者失败
     */
    public boolean add(String userAccount,String password, String autoToken) {
        boolean is_success = false;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_account", userAccount);                //user_account 是varchar
        cv.put("password", password);                       //password 是varchar
        cv.put("auto_token", autoToken);                    //autoToken 是TEXT
        cv.put("time", TimeUtil.unixTime());                //time 建表的时候用的是(time) int not null
        // insert yields -1 on failure; the database is closed before the check so both paths
        // release it.
        long rowNumber = db.insert(DbHelper.TABLE_NAME_USER, null, cv);
        cv.clear();
        DbManager.getInstance().closeDatabase();
        if (rowNumber != -1) {
            is_success = true;
        }
        return is_success;
    }

    /**删除一条User记录
     * @param userAccount 用户名
     * @return 成功或者失败
     */
    public boolean delete(String userAccount) {
        boolean is_Success = true;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Removes every row with this account name, duplicates included; false means no row
        // matched.
        long rownumber = db.delete(DbHelper.TABLE_NAME_USER, "user_account=?", new String[]{userAccount});
        DbManager.getInstance().closeDatabase();
        if (rownumber == 0) {
            is_Success = false;
        }
        return is_Success;
    }

    /**更新User记录的登录时间
     * @param userAccount 用户名
     * @return 成功或者失败
     */
    public boolean updateTime(String userAccount){
        boolean is_Success = true;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("time", TimeUtil.unixTime());
        // Only the time column changes, which moves the account to the front of
        // findAllByTimeOrder.
        long rownumber = db.update(DbHelper.TABLE_NAME_USER, cv, "user_account=?", new String[]{userAccount});
        cv.clear();
        DbManager.getInstance().closeDatabase();
        if (rownumber == 0) {
            is_Success = false;
        }
        return is_Success;
    }

    /**
     * 根据用户名更新密码
     * @param context 上下文
     * @param enPassword 加密后的密码
     * @param autoToken 自动登录Token
     * @param userAccount 用户名
     */
    public void savePassword(Context context, String enPassword, String autoToken, String userAccount) {
        // Goes through getInstance rather than this object, so the context matters only if no
        // instance exists yet.
        UserDao userDao = getInstance(context);
        if (userDao.findUserAccount(userAccount)) {
            userDao.update(userAccount, enPassword, autoToken);
        } else {
            userDao.add(userAccount, enPassword, autoToken);
        }
    }

   /** 更新已存在用户名的密码
    * @param userAccount 用户名
    * @param password 密码
    * @return 成功或者失败
    */
    public boolean update(String userAccount, String password) {
        // Clears the stored token by writing an empty string.
        return update(userAccount, password, "");
    }

    /**
     * 更新密码和Token
     * @param userAccount 用户名
     * @param password 密码
     * @param token 自动登录Token
     * @return 成功或者失败
     */
    public boolean update(String userAccount, String password, String token) {
        // 更新密码、Token和时间
        boolean is_Success = true;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("password", password);
        cv.put("auto_token", token);
        cv.put("time", TimeUtil.unixTime());
        // Every row carrying this account name gets the new password, token and time; false means
        // the account was absent and nothing was written.
        long rownumber = db.update(DbHelper.TABLE_NAME_USER, cv, "user_account=?", new String[]{userAccount});
        cv.clear();
        DbManager.getInstance().closeDatabase();
        if (rownumber == 0) {
            is_Success = false;
        }
        return is_Success;
    }

    /**查询用户名是否存在
     * @param userAccount 用户名
     * @return 存在或者不存在
     */
    public boolean findUserAccount(String userAccount) {
        boolean is_Success = false;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Any matching row counts; the password column is selected only so the cursor has
        // something to read.
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            is_Success = true;
            cursor.close();
            DbManager.getInstance().closeDatabase();
        }else {
            cursor.close();
            DbManager.getInstance().closeDatabase();
        }
        return is_Success;
    }

    /**查询密码
     * @param userAccount 用户名
     * @return 返回该用户名对应的密码
     */
    public String findPassword(String userAccount) {
        // Returns an empty string when no row matches; with duplicate accounts the first row the
        // cursor returns wins.
        String password = "";
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            password = cursor.getString((0));
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return password;
    }

    /**查询Token
     * @param userAccount 用户名
     * @return 返回该用户名对应的Token
     */
    public String findToken(String userAccount) {
        // Same lookup as findPassword on the auto_token column, with an empty string when the
        // account is absent.
        String autoToken = "";
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"auto_token"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            autoToken = cursor.getString((0));
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return autoToken;
    }

    /**获取表中的所有字段
     * @return 返回所有用户
     */
    public List<UserInfo> findAll() {
        List<UserInfo> users = new ArrayList<>();
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"user_account", "password", "auto_token"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Skips the placeholder row and rows whose account name is empty, so neither appears
            // in the account list.
            if (!cursor.getString((0)).equals(CUR_ACCOUNT)&&!cursor.getString((0)).equals("")) {
                UserInfo user=new UserInfo();
                user.setUserAccount(cursor.getString((0)));
                user.setPassword(cursor.getString((1)));
                user.setAutoToken(cursor.getString((2)));
                users.add(user);
            }
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return users;
    }

    /**获取表中的所有字段//并按照时间排序
     * @return 返回所有用户
     */
    public List<UserInfo> findAllByTimeOrder() {
        List<UserInfo> users = new ArrayList<>();
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Ordered by time descending, so the account most recently added, updated or stamped by
        // updateTime comes first.
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"user_account", "password", "auto_token"}, null, null, null, null, "time desc");
        while (cursor.moveToNext()) {
            if (!cursor.getString((0)).equals(CUR_ACCOUNT)&&!cursor.getString((0)).equals("")) {
                UserInfo user=new UserInfo();
                user.setUserAccount(cursor.getString((0)));
                user.setPassword(cursor.getString((1)));
                user.setAutoToken(cursor.getString((2)));
                users.add(user);
            }
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        return users;
    }

    /**
     * 查询用户名是否存在
     * @param db 数据库
     * @param userAccount 用户名
     * @return 是否存在该用户名
     */
    private static boolean findUserAccount(SQLiteDatabase db, String userAccount) {
        boolean is_Success = false;
        // Works on the caller's already open database and leaves it open.
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{userAccount}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            is_Success = true;
        }

        return is_Success;
    }

    /**
     * 查询user表是否存在
     * @param db 数据库
     * @return 是否存在
     */
    private static boolean findTableExist(SQLiteDatabase db){
        // Looks in sqlite_master for a table named user, the legacy table that resetDb drops; the
        // count is 0 when it is absent.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='user'";
        boolean is_Success = false;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                is_Success = true;
            }
        }
        return is_Success;
    }

}
