package com.evdelix.darkhorse_ui.present.manage;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.evdelix.core.utils.LogUtil;

/**
 * 监听用户手动截屏（相册新增 Screenshot 图片）
 */
public class SnapShotObserver extends ContentObserver {

    private Activity mActivity;
    private SnapShotListener mListener;
    private String mLastPath;

    public SnapShotObserver(Activity activity) {
        super(new Handler(Looper.getMainLooper()));
        mActivity = activity;
    }

    public void registerCallback(SnapShotListener listener) {
        mListener = listener;
    }

    public void startListener() {
        mActivity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stopListener() {
        mActivity.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                long addedSeconds = cursor.getLong(1);
                if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(mLastPath)
                        && System.currentTimeMillis() / 1000 - addedSeconds < 10) {
                    mLastPath = path;
                    if (mListener != null) {
                        mListener.onSnapShot();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("SnapShotObserver query fail: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public interface SnapShotListener {
        void onSnapShot();
    }
}
