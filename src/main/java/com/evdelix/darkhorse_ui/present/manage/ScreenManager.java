package com.evdelix.darkhorse_ui.present.manage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.evdelix.core.utils.LogUtil;

/**
 * 截取当前界面保存到相册
 */
public class ScreenManager {

    public static boolean takeScreenShot(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "account_" + System.currentTimeMillis(), null);
            return uri != null;
        } catch (Exception e) {
            LogUtil.e("takeScreenShot fail: " + e);
            return false;
        }
    }
}
