/*
 * Presents a login choice with a wx button, a qq button and an optional hint line, put together
 * through the nested Builder. The Builder collects listeners, cancel settings, hint visibility and
 * hint text, and create() builds the dialog with the noBackDialog style and applies each setting
 * before returning it. Button clicks are wrapped so the caller's DialogInterface.OnClickListener
 * is called with the built dialog. The view is inflated in the constructor and installed in
 * onCreate, where outside taps are turned off.
 */
package com.evdelix.ysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YybLoginDialog extends AlertDialog {
    private final View view;
    private Button wxLoginButton, qqLoginButton;
    private LinearLayout llLoginHint;
    private TextView tvLoginHint;

    /**
     * Holds settings until create() is called. The view listeners made by the two setters read the
     * dialog field at click time, so they report the dialog from the most recent create().
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnCancelListener onCancelListener;
        private boolean cancelable;
        private YybLoginDialog dialog;
        private View.OnClickListener wxLoginListener;
        private View.OnClickListener qqLoginListener;
        /**
         * Passed to setVisibility as it is; its default of 0 equals View.VISIBLE, so the hint
         * shows unless a caller sets otherwise.
         */
        private int llLoginHintVisible;
        private String mLoginHint;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Wraps the caller's listener so that a click on the wx button calls it with the built
         * dialog and BUTTON_POSITIVE.
         */
        public YybLoginDialog.Builder setWxLoginListener(final DialogInterface.OnClickListener listener) {
            this.wxLoginListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }

            };
            return this;
        }

        /**
         * Wraps the qq button the same way but reports BUTTON_NEGATIVE, so a single
         * DialogInterface listener can tell the two buttons apart.
         */
        public YybLoginDialog.Builder setQqLoginListener(final DialogInterface.OnClickListener listener) {
            this.qqLoginListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            };
            return this;
        }

        public YybLoginDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public YybLoginDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public YybLoginDialog.Builder setLoginHintVisible(int visibleflag) {
            this.llLoginHintVisible = visibleflag;
            return this;
        }

        public YybLoginDialog.Builder setLoginType(String hint) {
            this.mLoginHint = hint;
            return this;
        }

        /**
         * Looks up the noBackDialog style by name in the host package. Every stored setting is
         * applied even if it was never set, so a listener left unset stays null and cancelable
         * defaults to false.
         */
        public YybLoginDialog create() {
            String packageName = context.getPackageName();
            dialog = new YybLoginDialog(context, context.getResources().getIdentifier("noBackDialog", "style", packageName));
            dialog.setWxLoginListener(wxLoginListener);
            dialog.setQqLoginListener(qqLoginListener);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setLoginHintVisible(llLoginHintVisible);
            dialog.setLoginType(mLoginHint);
            return dialog;
        }
    }

    /**
     * Inflates yyb_login and binds both buttons, the hint row and its text. The private setters
     * below rely on these lookups having found their views.
     */
    protected YybLoginDialog(Context context, int theme) {
        super(context, theme);
        String packageName = context.getPackageName();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int xml_id = context.getResources().getIdentifier("yyb_login", "layout", packageName);
        view = inflater.inflate(xml_id, null);
        qqLoginButton = (Button) view.findViewById(context.getResources().getIdentifier("qq_login_button", "id", packageName));
        wxLoginButton = (Button) view.findViewById(context.getResources().getIdentifier("wx_login_button", "id", packageName));
        tvLoginHint = (TextView) view.findViewById(context.getResources().getIdentifier("tv_login_type", "id", packageName));
        llLoginHint = (LinearLayout) view.findViewById(context.getResources().getIdentifier("ll_login_hint", "id", packageName));
    }
    private YybLoginDialog(Context context) {
        super(context);
        String packageName = context.getPackageName();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int xml_id = context.getResources().getIdentifier("yyb_login", "layout", packageName);
        view = inflater.inflate(xml_id, null);
        qqLoginButton = (Button) view.findViewById(context.getResources().getIdentifier("qq_login_button", "id", packageName));
        wxLoginButton = (Button) view.findViewById(context.getResources().getIdentifier("wx_login_button", "id", packageName));
    }
    private void setWxLoginListener(View.OnClickListener listener){
        wxLoginButton.setOnClickListener(listener);
    }

    private void setQqLoginListener(View.OnClickListener listener){
        qqLoginButton.setOnClickListener(listener);
    }

    private void setLoginHintVisible(int visible){
        llLoginHint.setVisibility(visible);
    }

    private void setLoginType(String type){
        tvLoginHint.setText(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view built in the constructor becomes the content here, so settings applied in
        // create() before show are already on its widgets.
        setContentView(view);
        // 点击对话框外部不可取消
        setCanceledOnTouchOutside(false);
    }
}
