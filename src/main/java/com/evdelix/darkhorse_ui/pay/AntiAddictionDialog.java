/*
 * Shows a real-name prompt when a payment is limited. It posts a sdk_user_paylimit event, inflates
 * the dialog layout on the caller's thread, then builds and shows the dialog on the UI thread. The
 * cancel button only closes the dialog. The continue button broadcasts an intent asking the user
 * center to open its realname tab, then closes it. showDialog must run before any click, since
 * onClick reads the buttons, dialog and context it stores.
 */
package com.evdelix.darkhorse_ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

/**
 * 防沉迷提示框
 *
 */
public class AntiAddictionDialog implements View.OnClickListener {

    private Dialog dialog = null;
    private Button payCancelBtn;
    private Button payContinueBtn;
    private Context mContext;

    /**
     * showDialog 提示窗口
     *
     * @param context
     */
    public void showDialog(final Context context) {
        LogUtil.d("AntiAddictionDialog show");
        // Observers are notified before the layout is inflated or the dialog shown.
        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_user_paylimit", context));
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.darkhorse_dialog_pay_realname, null);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(context).create();
                dialog.show();
                // The content view is set after show(), once the AlertDialog's window exists, and
                // replaces the default dialog layout.
                dialog.getWindow().setContentView(view);
                payCancelBtn = view.findViewById(R.id.evdelix_btn_pay_cancel);
                payContinueBtn = view.findViewById(R.id.evdelix_btn_pay_continue);
                payCancelBtn.setTag("sdk_user_paylimit_giveup");
                payContinueBtn.setTag("sdk_user_paylimit_realname");
                payCancelBtn.setOnClickListener(AntiAddictionDialog.this);
                payContinueBtn.setOnClickListener(AntiAddictionDialog.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UiUtil.onClick receives every click before the button check.
        UiUtil.onClick(mContext, v);
        if (id == payCancelBtn.getId()) {
            dialog.dismiss();
        } else if (id == payContinueBtn.getId()) {
            Intent intent = new Intent();
            // The action string is derived from the context, so only receivers registered for that
            // action get the realname request.
            intent.setAction(UnionCode.IntentParam.getUserCenterTarget(mContext));
            intent.putExtra("target_tab", "realname");
            mContext.sendBroadcast(intent);
            LogUtil.d("sendBroadcast ACITON_USER_CENTER_TARGET");
            dialog.dismiss();
        }
    }
}
