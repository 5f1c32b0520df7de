package cn.sydania.ads.gtch.google.com.playmadsdk;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data.DataStorageManager;
import cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data.EventQueue;
import cn.sydania.ads.gtch.google.com.playmadsdk.Presenter.EventTaskPresenter;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：事件埋点入口，事件存入数据库并加入发送队列
 */
public class SydaNia implements EventTaskPresenter {
    private static SydaNia sInstance;
    private DataStorageManager mDataStorageManager;
    private String mSid;

    private SydaNia() {
    }

    public static synchronized SydaNia getInstance() {
        if (sInstance == null) {
            sInstance = new SydaNia();
        }
        return sInstance;
    }

    public void init(Context context) {
        if (mDataStorageManager == null && checkRequiredPermission(context)) {
            mDataStorageManager = new DataStorageManager(context.getApplicationContext());
            mSid = UUID.randomUUID().toString();
        }
    }

    public void sendOpenEvent() {
        addEvents("open", "open", null, null);
    }

    public void sendSignupEvent(String type, Integer tag) {
        addEvents(type, "signup", String.valueOf(tag), null);
    }

    @Override
    public boolean checkRequiredPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void addEvents(String label, String action, String value, Number endTime) {
        if (mDataStorageManager == null) {
            return;
        }
        long utc = endTime != null ? endTime.longValue() : System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put("sid", mSid);
        values.put("act", action);
        values.put("lab", label);
        values.put("val", value);
        values.put("utc", String.valueOf(utc));
        mDataStorageManager.insert(values);
        try {
            JSONObject event = new JSONObject();
            event.put("sid", mSid);
            event.put("act", action);
            event.put("lab", label);
            event.put("val", value);
            event.put("utc", utc);
            EventQueue.sendMsgQueue.offer(event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
