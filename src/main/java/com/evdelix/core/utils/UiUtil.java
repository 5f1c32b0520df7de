/*
 * Static helpers for SDK screens: custom-layout toasts, one shared progress dialog, password
 * visibility, input checks that toast the first problem found, plugin activity launches through
 * DLPluginManager, view clicks forwarded as observer events, and opening a URL. Two static fields
 * hold shared state: sToast keeps the latest toast, and sProgressDialog keeps the only dialog the
 * hide methods can reach. Showing a dialog and later hiding it must go through the same field, so
 * calling a show method twice replaces the stored dialog without dismissing the first one. The
 * validate methods return false and toast a message on the first failed check.
 */
package com.evdelix.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdelix.core.R;
import com.evdelix.core.UnionSDK;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.ysdk.util.Validator;

/**
 * UI 工具类
 **/
public class UiUtil {

  /**
   * Latest toast built by makeToastText; every show method overwrites it.
   */
  private static Toast sToast;
  /**
   * The one dialog hideProgressDialog and hideProgressDialogOnUiThread dismiss; it is null when
   * none is shown.
   */
  private static ProgressDialog sProgressDialog;

  public static void showLongToast(Context context, int messageId) {
    sToast = makeToastText(context, messageId, Toast.LENGTH_LONG);
  }

  public static void showShortToast(Context context, int messageId) {
    sToast = makeToastText(context, messageId, Toast.LENGTH_SHORT);
  }

  public static void showLongToast(Context context, String message) {
    sToast = makeToastText(context, message, Toast.LENGTH_LONG);
  }

  public static void showShortToast(Context context, String message) {
    sToast = makeToastText(context, message, Toast.LENGTH_SHORT);
  }

  public static void showShortToastOnUiThread(final Context context, final String message) {
    // The Runnable is posted to the SDK's stored context, which is cast to Activity, while the
    // toast itself uses the passed context; when the stored context is null nothing is shown.
    if (UnionSDK.getInstance().getContext() != null) {
      ((Activity) UnionSDK.getInstance().getContext()).runOnUiThread(new Runnable() {
        public void run() {
          sToast = makeToastText(context, message, Toast.LENGTH_SHORT);
        }
      });
    }
  }

  public static void showProgressDialog(Context context) {
    try {
      // A dialog needs a live Activity window, so null, non-Activity or finishing contexts return
      // without showing anything.
      if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
        return;
      }
      // Indeterminate (true) and not cancelable (false), so back cannot close it and only a hide
      // method ends it.
      sProgressDialog = ProgressDialog.show(context, null, "努力加载中，请稍候……", true, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same dialog as showProgressDialog, but posted to the context's UI thread; the context is cast
   * to Activity before anything runs.
   */
  public static void showProgressDialogOnUiThread(final Context context) {
    ((Activity) context).runOnUiThread(new Runnable() {
      public void run() {
        sProgressDialog = ProgressDialog.show(context, null, "努力加载中，请稍候……", true, false);
      }
    });
  }

  /**
   * The context argument is unused; after the first call clears the field, later calls do nothing.
   */
  public static void hideProgressDialog(Context context) {
    try {
      if (sProgressDialog != null) {
        sProgressDialog.dismiss();
        sProgressDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posted to the UI thread so it can be called from a worker thread; exceptions from dismiss are
   * not caught here.
   */
  public static void hideProgressDialogOnUiThread(final Context context) {
    ((Activity) context).runOnUiThread(new Runnable() {
      public void run() {
        if (sProgressDialog != null) {
          sProgressDialog.dismiss();
          sProgressDialog = null;
        }
      }
    });
  }

  public static void requestSelfPermission(Context context, String[] permission) {
    // Request code is fixed at 1, so the activity's permission result handler must match on 1.
    ActivityCompat.requestPermissions(((Activity) context), permission, 1);
  }

  public static void setPasswordVisibility(boolean isChecked, EditText etx) {
    // True shows the password as plain text, false masks it.
    if (isChecked) {
      //显示密码
      etx.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      // Puts the cursor at the end of the text after the display mode changes.
      etx.setSelection(etx.getText().length());
    } else {
      //隐藏密码
      etx.setTransformationMethod(PasswordTransformationMethod.getInstance());
      etx.setSelection(etx.getText().length());
    }
  }

  /**
   * Checks run in order (empty phone, empty code, phone format) and stop at the first failure;
   * with both fields empty only the phone prompt is toasted.
   */
  public static boolean validateSmsInput(Context context, String tel, String code) {
    boolean isValidate = false;
    if (TextUtils.isEmpty(tel)) {
      UiUtil.showShortToast(context, "请先输入手机号");
    } else if (TextUtils.isEmpty(code)) {
      UiUtil.showShortToast(context, "请先输入验证码");
    } else if (!Validator.validatePhoneNum(tel)) {
      UiUtil.showShortToast(context, "请输入正确的手机号");
    } else {
      isValidate = true;
    }
    return isValidate;
  }

  public static boolean validateInputAccountPsd(Context context, String account, String psd, boolean verification) {
    boolean isValidate = false;
    if (TextUtils.isEmpty(account)) {
      UiUtil.showShortToast(context, "请先输入账号");
    } else if (TextUtils.isEmpty(psd)) {
      UiUtil.showShortToast(context, "请先输入密码");
    } else if (!Validator.validateUserName(account)) {
      UiUtil.showShortToast(context, "账号不符合要求");
    } else if (verification && !Validator.validatePassword(psd)) {
      UiUtil.showShortToast(context, "密码不符合要求");
    } else {
      isValidate = true;
    }
    return isValidate;
  }

  public static boolean validatePassword(Context context, String psd) {
    boolean isValidate = false;
    if (TextUtils.isEmpty(psd)) {
      UiUtil.showShortToast(context, "请先输入密码");
    } else if (!Validator.validatePassword(psd)) {
      UiUtil.showShortToast(context, "密码不符合要求");
    } else {
      isValidate = true;
    }
    return isValidate;
  }

  public static boolean validateSmsCode(Context context, String code) {
    // Only the length is checked: any 6-character string returns true, and a null code throws
    // NullPointerException.
    if (code.length() != 6) {
      UiUtil.showShortToast(context, "验证码为6位数字哦～");
      return false;
    }
    return true;
  }

  /**
   * 手机号验证
   * <p>
   * 判断是否是手机号
   */
  public static boolean validateTel(Context context, String tel) {

    // No toast is shown when the number passes.
    if (!Validator.validatePhoneNum(tel)) {
      UiUtil.showShortToast(context, "请输入正确的手机号");
      return false;
    }
    return true;
  }


  /**
   * 启动插件 Activity
   */
  public static void startActivity(Activity activity, String packageName, Class<?> cls) {
    // Plugin activities are launched through DLPluginManager with a DLIntent built from the
    // package name and class.
    DLPluginManager.getInstance(activity).startPluginActivity(activity, new DLIntent(packageName, cls));
  }

  /**
   * 启动插件 Activity for result
   */
  public static void startActivityForResult(Activity activity, String packageName, Class<?> cls, int requestCode) {
    DLPluginManager.getInstance(activity).startPluginActivityForResult(activity, new DLIntent(packageName, cls), requestCode);
  }

  /**
   * 关闭当前 Activity 并启动插件 Activity
   */
  public static void startAndFinishActivity(Activity activity, String packageName, Class<?> cls) {
    // finish() only schedules closing, so the activity can still be used to launch the plugin
    // right after.
    activity.finish();
    DLPluginManager.getInstance(activity).startPluginActivity(activity, new DLIntent(packageName, cls));
  }

  /**
   * 控件点击事件处理
   */
  public static void onClick(Context context, View v) {
    LogUtil.d("base onclick");
    // Views without a tag are ignored; the tag must be a String, and observers receive it as the
    // message id with the context.
    if (v != null && v.getTag() != null) {
      String msg_id = (String) v.getTag();
      LogUtil.d("v.getTag() = " + msg_id);
      ObserverManager.getInstance().notifyObservers(new EventMessage(msg_id, context));
    }
  }

  /**
   * 获取手机的像素密度
   */
  public static float getDensity(Activity activity) {
    DisplayMetrics metric = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
    // density is the dp-to-pixel factor; 2.0 means 1dp draws as 2 pixels.
    return metric.density;
  }

  /**
   * Inflates the SDK toast layout without a parent, puts the text into its message view, shows it
   * at once, stores it in sToast and returns it.
   */
  public static Toast makeToastText(Context context, String text, int duration) {
    View toastRoot = LayoutInflater.from(context).inflate(R.layout.darkhorse_core_toast, null);
    TextView mTextView = (TextView) toastRoot.findViewById(R.id.evdelix_tv_message);
    mTextView.setText(text);
    sToast = new Toast(context);
    sToast.setDuration(duration);
    sToast.setView(toastRoot);
    sToast.show();
    return sToast;
  }

  private static Toast makeToastText(Context context, int resId, int duration) {
    View toastRoot = LayoutInflater.from(context).inflate(R.layout.darkhorse_core_toast, null);
    TextView mTextView = (TextView) toastRoot.findViewById(R.id.evdelix_tv_message);
    // Resolves the resource id through the context; an unknown id throws
    // Resources.NotFoundException.
    mTextView.setText(context.getResources().getText(resId));
    sToast = new Toast(context);
    sToast.setDuration(duration);
    sToast.setView(toastRoot);
    sToast.show();
    return sToast;
  }

  public static void jumpToBrowser(Context context, String url) {
    Intent intent = new Intent();
    // Same as Intent.ACTION_VIEW; with no app to handle the URI, startActivity throws
    // ActivityNotFoundException.
    intent.setAction("android.intent.action.VIEW");
    Uri content_url = Uri.parse(url);
    intent.setData(content_url);
    context.startActivity(intent);
  }
}
