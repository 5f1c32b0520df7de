/*
 * Stores analytics events in the AnalysisEvent table and hands them out for upload in batches. add
 * inserts a row stamped with TimeUtil.unixTime() and isUploader 0, and fills userName from the
 * "cur" row of UserDao when the "is_login" preference is true. get10Record reads up to ten rows
 * still at 0, markIsUploader sets given rows to 1 and deleteRecord removes rows by id. get10Record
 * also purges every row at 1 once the table holds more than 500 rows. Every method gets the
 * database from DbManager and pairs each openDatabase with a closeDatabase, so DbManager must be
 * initialized first, which the private constructor does.
 */
package com.evdelix.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdelix.core.common.bean.AnalysisEventBean;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.ysdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des : 数据库AnalysisEvent表的接口
 */
public class AnalysisEventDao {
    private static AnalysisEventDao sInstance;
    /**
     * Kept for the preference lookup and the UserDao call in add.
     */
    private Context mContext;

    /**
     * Builds a DbHelper and registers it with DbManager, which every method here relies on for
     * openDatabase and closeDatabase.
     */
    private AnalysisEventDao(Context context) {
        LogUtil.d("SQLiteOpenHelper","AnalysisEventDao");
        mContext = context;
        DbHelper mDatabaseHelper = new DbHelper(context);
        DbManager.initializeInstance(mDatabaseHelper);
    }

    /**
     * The instance is created on the first call; later calls return it and ignore the context they
     * pass.
     */
    public static AnalysisEventDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalysisEventDao(context);
        }
        return sInstance;
    }

    /**添加事件到数据库
     * @param eventKey 事件标识
     * @return 成功或者失败
     */
    public boolean add(String eventKey){
        boolean is_success = false;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("createTime", TimeUtil.unixTime());              //createTime 建表的时候用的是(createTime) int not null
        cv.put("event", eventKey);                                    //event 是varchar
        cv.put("isUploader", 0);                                //0：未上传
        // The logged-in name is read from the password column of the "cur" row that the UserDao
        // constructor creates, so it is whatever was last saved there, or an empty string.
        if (PreferenceUtil.getBoolean(mContext, "is_login")) {
            //用户已登录，保存用户名
            String mCurName = UserDao.getInstance(mContext).findPassword(UserDao.CUR_ACCOUNT);
            cv.put("userName", mCurName);                     //用户名
        } else {
            //用户未登录
            cv.put("userName", "");                     //字段非空，传空值
        }

        // insert returns -1 on failure and otherwise the new row id; the database is closed before
        // the check so both paths release it.
        long rowNumber = db.insert(DbHelper.TABLE_NAME_ANALYSIS_EVENT, null, cv);
        cv.clear();
        DbManager.getInstance().closeDatabase();
        if (rowNumber == -1) {
            LogUtil.e("db AnalysisEvent add "+eventKey+" failed");
        } else {
            is_success = true;
        }
        return is_success;
    }

    /**
     * 将多条记录的isUploader标记为1
     * @param records 查询到的记录
     */
    public void markIsUploader(List<AnalysisEventBean> records){
        LogUtil.d("markIsUploader :"+records);
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // One ContentValues is reused for every row because only isUploader changes; rows are
        // matched by the bean's id, and an id not in the table updates nothing.
        ContentValues cv = new ContentValues();
        cv.put("isUploader", 1);                                        //1：已标记为上传
        for (AnalysisEventBean analysisEventBean : records) {
            long result = db.update(DbHelper.TABLE_NAME_ANALYSIS_EVENT, cv, "id=?", new String[]{analysisEventBean.getId()});
            if (result == -1) {
                LogUtil.e("db AnalysisEvent markIsUploader "+analysisEventBean.toString()+" failed");
            }
        }
        cv.clear();
        DbManager.getInstance().closeDatabase();
    }

    /**根据事件key删除数据库中该事件的最后一次记录
     * @param event 事件key
     */
    public boolean deleteLast(String event){
        boolean is_Success = true;
        long rownumber;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // 先查询最新创建的时间
        String maxTime = null;
        // The aggregate query yields one row even when nothing matches; its value is then SQL
        // NULL, which getString returns as null, leaving maxTime null.
        Cursor cursor = db.query(DbHelper.TABLE_NAME_ANALYSIS_EVENT, new String[]{"max(createTime)"}, "event=?", new String[]{event}, null, null, null);
        while (cursor.moveToNext()) {
            maxTime = cursor.getString(0);
        }
        // 没有该事件的记录时无需删除
        if (maxTime == null) {
            rownumber = 0;
        } else {
            // Every row of this event that shares the latest createTime is removed: with rows at
            // 100, 100 and 90, both rows at 100 go, so one call can delete more than one record.
            rownumber = db.delete(DbHelper.TABLE_NAME_ANALYSIS_EVENT, "event=? and createTime=?", new String[]{event,maxTime});
        }
        cursor.close();
        DbManager.getInstance().closeDatabase();
        // Zero covers both the no-record case and a delete that matched nothing, and both return
        // false.
        if (rownumber == 0) {
            LogUtil.e("db AnalysisEvent delete Last "+event+" failed");
            is_Success = false;
        }
        return is_Success;
    }
    /**获取十条AnalysisEventBean记录
     * @return 返回十条记录
     */
    public List<AnalysisEventBean> get10Record() {
        List<AnalysisEventBean> records = null;
        // When no row has isUploader 0 the method returns null rather than an empty list, so
        // callers must check for null.
        if (getCount() >0) {
            records = new ArrayList<AnalysisEventBean>();
            SQLiteDatabase db = DbManager.getInstance().openDatabase();
            // The limit is written into the selection, so the SQL ends in "WHERE isUploader=?
            // limit 10" and caps the batch at ten unuploaded rows; no order is given, so SQLite
            // decides which ten.
            Cursor cursor = db.query(DbHelper.TABLE_NAME_ANALYSIS_EVENT, new String[]{"id", "createTime", "event", "userName"}, "isUploader=? limit 10", new String[]{"0"}, null, null, null);
            while (cursor.moveToNext()) {
                AnalysisEventBean analysisEventBean = new AnalysisEventBean();
                analysisEventBean.setId(cursor.getString((0)));                         //id
                analysisEventBean.setCreate_time(cursor.getLong((1)));       //createTime 建表的时候用的是(createTime) int not null
                analysisEventBean.setEvent(cursor.getString((2)));                      //event 是varchar
                analysisEventBean.setUser_name(cursor.getString((3)));                   //userName 是varchar
                LogUtil.d(analysisEventBean.toString());
                records.add(analysisEventBean);
            }
            cursor.close();
            DbManager.getInstance().closeDatabase();
        }
        // Runs whether or not records were found: once the table exceeds 500 rows, for example at
        // 501, every row already marked isUploader 1 is deleted while rows still at 0 are kept.
        if (getAllCount()>500) {
            deleteIsUploader();
        }
        return records;
    }

    /**
     * 删除上传成功的数据
     * @param records 上传成功的数据集合
     * @return 删除结果
     */
    public Boolean deleteRecord(List<AnalysisEventBean> records) {
        LogUtil.d("deleteRecord :"+records);
        Boolean is_Success = true;
        long rownumber;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Stops at the first id that deletes nothing and returns false; rows deleted before it
        // stay deleted and later ones are left in place.
        for (AnalysisEventBean analysisEventBean : records) {
            rownumber = db.delete(DbHelper.TABLE_NAME_ANALYSIS_EVENT, "id=?", new String[]{analysisEventBean.getId()});
            if (rownumber == 0) {
                is_Success = false;
                LogUtil.e("AnalysisEvent deleteRecord failed");
                break;
            }
        }
        DbManager.getInstance().closeDatabase();
        return is_Success;
    }

    /**删除已经上传的记录
     * @return Boolean
     */
    private Boolean deleteIsUploader() {
        LogUtil.d("deleteIsUploader :");
        Boolean is_Success = true;
        long rownumber;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
             // Removes all uploaded rows in one statement and reports false when there were none.
             rownumber = db.delete(DbHelper.TABLE_NAME_ANALYSIS_EVENT, "isUploader=?", new String[]{"1"});
            if (rownumber == 0) {
                is_Success = false;
                LogUtil.e("AnalysisEvent deleteRecord failed");
                DbManager.getInstance().closeDatabase();
            }else {
                DbManager.getInstance().closeDatabase();
            }
        return is_Success;
    }

    /**获取所有记录的条数
     * @return 记录数量
     */
    private int getAllCount() {
        // Counts every row whatever its upload state; get10Record compares it with the 500-row
        // purge threshold.
        Cursor cursor = DbManager.getInstance().openDatabase().rawQuery("select count(*) from " + DbHelper.TABLE_NAME_ANALYSIS_EVENT, null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        DbManager.getInstance().closeDatabase();
        LogUtil.d("getAllCount "+result);
        return result;
    }

    /**获取未上传记录的条数
     * @return 记录数量
     */
    private int getCount() {
        // Counts rows still waiting for upload, the same condition get10Record queries.
        Cursor cursor = DbManager.getInstance().openDatabase().rawQuery("select count(*) from " + DbHelper.TABLE_NAME_ANALYSIS_EVENT+" where isUploader = 0", null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        DbManager.getInstance().closeDatabase();
        LogUtil.d("getCount "+result);
        return result;
    }
}
