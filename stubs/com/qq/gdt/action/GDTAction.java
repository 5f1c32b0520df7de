// Stands in for com.qq.gdt.action.GDTAction of Tencent's GDT Action SDK (ad conversion tracking, not on Maven Central): keeps and logs what it is given.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    private static final String TAG = "GDTAction";
    public static String userActionSetId;
    public static String appSecretKey;
    public static final List<String> actions = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.appSecretKey = appSecretKey;
        Log.d(TAG, "init userActionSetId=" + userActionSetId);
    }

    public static void logAction(String actionType) {
        actions.add(actionType);
        Log.d(TAG, "logAction " + actionType);
    }
}
