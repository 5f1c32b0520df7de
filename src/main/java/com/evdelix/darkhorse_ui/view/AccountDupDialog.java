/*
 * Shows a non-cancelable two-button dialog whose buttons forward clicks to listeners stored
 * through chained setters. The static helper builds the dialog and wires both buttons. Each button
 * first posts a named EventMessage to ObserverManager, picking the "first" or "second" name by
 * whether the login activity reports isFirstIn. The back button then returns to the login screen,
 * while the sure button runs the caller's listener, and each button then dismisses the dialog.
 */
package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.activity.BaseActivity;
import com.evdelix.darkhorse_ui.activity.LoginActivity;
import com.evdelix.dynamicload.DLBasePluginActivity;

/**
 * Description: 账号重复弹窗
 */
public class AccountDupDialog extends Dialog {

    private TextView mTvSure;
    private TextView mTvBackToLogin;

    /**
     * Both listeners stay null until set, and a click with no listener does nothing.
     */
    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnSureClickListener;

    public AccountDupDialog(@NonNull Context context) {
        this(context, R.style.sure_dialog);
    }

    /**
     * The view is built here, so the setters work right after construction, and listeners are read
     * at click time, not when they are wired.
     */
    public AccountDupDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.darkhorse_account_duplication_dialog);
        mTvSure = (TextView) findViewById(R.id.darkhorse_tv_darkhorse);
        mTvBackToLogin = (TextView) findViewById(R.id.darkhorse_tv_back_to_login);
        initListener();
    }

    private void initListener() {
        mTvSure.setOnClickListener(v -> {
            if (mOnSureClickListener != null) {
                mOnSureClickListener.onClick(v);
            }
        });

        mTvBackToLogin.setOnClickListener(v -> {
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onClick(v);
            }
        });

        // The back key and outside taps cannot close the dialog, so only the two button handlers,
        // which call dismiss, end it.
        setCancelable(false);
    }

    /**
     * Returns this so calls can be chained.
     */
    public AccountDupDialog setOnBackClickListener(View.OnClickListener listener) {
        mOnBackClickListener = listener;
        return this;
    }

    public AccountDupDialog setOnSureClickListener(View.OnClickListener listener) {
        mOnSureClickListener = listener;
        return this;
    }

    /**
     * The handlers cast loginAct to both BaseActivity and DLBasePluginActivity, so any other type
     * throws ClassCastException on click.
     */
    public static void showAccountDupDialog(Activity act, Activity loginAct, String phoneNum,
                                            View.OnClickListener onSureClickListener) {
        AccountDupDialog dupDialog = new AccountDupDialog(act);
        dupDialog.setOnBackClickListener(v -> {
            if (((BaseActivity) loginAct).isFirstIn()) {
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_sms_conflict_back", act));
            } else {
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_sms_conflict_back", act));
            }
            // Finishes the current activity, then opens the login screen with the phone number.
            act.finish();
            LoginActivity.enter((DLBasePluginActivity) loginAct, phoneNum);
            dupDialog.dismiss();
        });
        dupDialog.setOnSureClickListener(v -> {
            if (((BaseActivity) loginAct).isFirstIn()) {
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_sms_conflict_generate", act));
            } else {
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_sms_conflict_generate", act));
            }
            // The caller's listener is optional; if it is null, the dialog is only dismissed.
            if (onSureClickListener!=null) {
                onSureClickListener.onClick(v);
            }
            dupDialog.dismiss();
        });
        dupDialog.show();
    }
}
