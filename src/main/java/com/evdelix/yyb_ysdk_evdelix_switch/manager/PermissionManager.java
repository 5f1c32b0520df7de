/*
 * Checks, requests and reacts to Android runtime permissions, keeping its state in static fields.
 * requestPermissions stores the permission list and the callback, then either reports onGranted at
 * once or asks the system using PERMISSION_REQUEST_CODE. The system's answer must be routed into
 * onRequestPermissionsResult, which uses the stored callback. On a denial where no rationale would
 * be shown, it also opens a PermissionDialog that permissionDismiss can close. Only one callback
 * is held at a time, so a second request replaces the first request's callback.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.ysdk.ui.PermissionDialog;

public class PermissionManager {

    /**
     * Holds the last dialog shown, so permissionDismiss can close it; each showPermissionRationale
     * call replaces the reference.
     */
    private static PermissionDialog permissionDialog = null;

    //定义请求码
    public static final int PERMISSION_REQUEST_CODE = 262626;
    public static String[] mPermissions;
    /**
     * Kept static so that onRequestPermissionsResult, which runs in a later system callback, can
     * reach the caller's callback.
     */
    public static OnPermissionCallback mPermissionCallback;


    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, @NonNull String[] mPermissions, @NonNull OnPermissionCallback permissionCallback) {

        // An empty array returns at once, and neither callback method is called.
        if (!(mPermissions.length >= 1)) {
            return;
        }
        PermissionManager.mPermissions = mPermissions;
        PermissionManager.mPermissionCallback = permissionCallback;

        // When all permissions are already held, no system request is made and onGranted fires
        // synchronously.
        if (checkPermissions(activity, mPermissions)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
                LogUtil.e("权限有权限");
            }
        } else {
            // 如果以上权限都没有通过，去请求权限
            ActivityCompat.requestPermissions(activity, mPermissions, PERMISSION_REQUEST_CODE);

            LogUtil.e("权限无权限");
        }
    }

    /**
     * 判断权限是否都授权了
     */
    public static boolean checkPermissions(Context context, String[] mPermissions) {

        boolean result = true;

        // Below Android M, permissions are granted at install time, so the loop is skipped and
        // true is returned. From M on, a single missing permission makes the result false, though
        // every entry is still checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < mPermissions.length; i++) {
                if (PermissionChecker.checkSelfPermission(context, mPermissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 判断请求结果中的权限是否都授权了
     */
    public static boolean checkPermissionResult(int[] grantResults) {
        // For example, {0, 0} gives true, {0, -1} returns false at the second entry, and {} skips
        // the loop and reaches the length check.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0; // 请求被中断时结果为空，不算授权
    }

    /*
    弹出权限显示的窗口
     */
    public static void showPermissionRationale(Context context) {
        permissionDialog = new PermissionDialog(context);
        permissionDialog.show();
    }

    /*
    权限弹出框取消
     */
    public static void permissionDismiss() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 检测是否需要向用户解释权限用途
     */
    @SuppressLint("NewApi")
    public static boolean shouldShowRequestPermissionsRationale(Activity activity, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            // Returns true as soon as any permission would get a rationale. A false result after a
            // denial covers a permission for which the user has chosen not to be asked again.
            if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // The result is applied to the stored callback without looking at requestCode.
        if (checkPermissionResult(grantResults)) {
            if (mPermissionCallback != null) {
                mPermissionCallback.onGranted();
            }
        } else {
            // When none of the denied permissions would get a rationale, the system will not ask
            // again, so the dialog is shown instead. onDenied still fires afterwards in both
            // cases.
            if (!shouldShowRequestPermissionsRationale(activity, permissions)) {
                //权限被拒绝之后再也不询问了
                showPermissionRationale(activity);
            }
            if (mPermissionCallback != null) {
                mPermissionCallback.onDenied();
            }
        }
    }
}
