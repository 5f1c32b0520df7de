/*
 * Reports app start, registration and first purchase events through GDTAction, after initialising
 * it with an action set id and a secret key. GdtInit stores both keys and the application context
 * in static fields, then calls gdtInit, which initialises GDTAction only when both keys are
 * non-empty. pay reads and writes a preference flag through the stored context, so GdtInit must
 * run before pay.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdelix.ysdk.util.Log;
import com.evdelix.core.utils.PreferenceUtil;
import com.qq.gdt.action.GDTAction;

/**
 * GDT action上报管理类
 */
public class GdtManager {

    private static final String TAG = GdtManager.class.getName();
    private static String sUserActionSetId = "";
    private static String sAppSecretKey = "";
    private static Context sContext;
    private static final int REGISTER_REPORT_CYCLE = 86400;//注册上报有效周期 单位为秒 24小时

    /**
     * Preference key for the first-purchase flag. It is read with a default of true, so a missing
     * entry counts as not yet reported.
     */
    private static final String GDT_PAY_FIRST = "gdt_pay_first_report"; //首次充值上报
    private static final String GDT_REGISTER_STATISTICS_KEY = "gdt_register_statistics_key";//注册上报

    public static void gdtInit(Context context) {
        // Both ids must be non-empty; if either is empty, GDTAction.init is skipped and only a log
        // line is written.
        if (!TextUtils.isEmpty(sUserActionSetId) && !TextUtils.isEmpty(sAppSecretKey)) {
            GDTAction.init(context, sUserActionSetId, sAppSecretKey);
            Log.d(TAG + " GdtInit success");
        } else {
            Log.d(TAG + " GdtInit params empty");
        }
    }

    /**
     * 初始化
     */
    public static void GdtInit(Context context, String userActionSetId, String appSecretKey) {
        sUserActionSetId = userActionSetId;
        sAppSecretKey = appSecretKey;
        // The application context is kept instead of the passed one, so the static field never
        // holds an Activity; pay later uses it for preferences.
        sContext = context.getApplicationContext();
        gdtInit(context);
    }

    public static void active() {
        Log.d(TAG + " active");
        GDTAction.logAction("START_APP");
    }

    public static void register() {
        Log.d(TAG + "start register");
        try {
            Log.d(TAG + "start register reported success");
            GDTAction.logAction("REGISTER");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    购买成功后上报
     */
    public static void pay() {
        Log.d(TAG + " pay success");
        // Only the first purchase is reported. The first call reads the default true, logs
        // PURCHASE and stores false, so every later call reads false and reports nothing.
        boolean isFirstPay = PreferenceUtil.getBoolean(sContext, GDT_PAY_FIRST, true);
        if (isFirstPay) {
            Log.d(TAG + " real payComplete");
            GDTAction.logAction("PURCHASE");
            PreferenceUtil.putBoolean(sContext, GDT_PAY_FIRST, false);
        }
    }
}
