/*
 * Shows and hides one shared progress dialog that the user cannot cancel, and shows short toasts;
 * like all Android view work, these calls belong on the main thread.
 */
package com.evdelix.ysdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class UiUtil {

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Context context){
        try {
            // Only one dialog is tracked, so a visible one is dismissed before its replacement
            // appears; if show throws, the old reference stays in place.
            if(sProgressDialog != null && sProgressDialog.isShowing())
                sProgressDialog.dismiss();
            sProgressDialog =  android.app.ProgressDialog.show(context,
                    null, "努力加载中，请稍候……", true, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog(){
        try{
            if(sProgressDialog != null && sProgressDialog.isShowing())
                sProgressDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean progressDialogShowing(){
        return sProgressDialog != null && sProgressDialog.isShowing();
    }

    public static void showShortToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
