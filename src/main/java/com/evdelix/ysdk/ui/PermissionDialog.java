/*
 * Shows a dialog, built from a layout that is looked up by name at runtime, that either closes or
 * sends the user to this app's system settings page. Each constructor inflates the view and binds
 * its text views before the dialog is shown. onCreate then installs that view and wires the two
 * buttons, so a tap on the setting button opens the app details screen and then dismisses.
 */
package com.evdelix.ysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class PermissionDialog extends AlertDialog {
    private final View view;

    private TextView tv_permission_msg;
    private TextView tv_cancel;
    private TextView tv_setting;
    private Context mContext;

    /**
     * Resources are resolved with getIdentifier in the running app's package, so a layout named
     * dialog_permission and the three ids must exist there under exactly those names;
     * getIdentifier returns 0 for a name it cannot find.
     */
    public PermissionDialog(Context context) {
        super(context);
        mContext = context;
        String packageName = context.getPackageName();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int xml_id = context.getResources().getIdentifier("dialog_permission", "layout", packageName);
        view = inflater.inflate(xml_id, null);
        tv_permission_msg = (TextView) view.findViewById(context.getResources().getIdentifier("tv_permission_msg", "id", packageName));
        tv_cancel = (TextView) view.findViewById(context.getResources().getIdentifier("tv_cancel", "id", packageName));
        tv_setting = (TextView) view.findViewById(context.getResources().getIdentifier("tv_setting", "id", packageName));
    }

    /**
     * Runs the same setup as the one-argument constructor, but also passes a theme resource
     * through to AlertDialog.
     */
    public PermissionDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        String packageName = context.getPackageName();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int xml_id = context.getResources().getIdentifier("dialog_permission", "layout", packageName);
        view = inflater.inflate(xml_id, null);
        tv_permission_msg = (TextView) view.findViewById(context.getResources().getIdentifier("tv_permission_msg", "id", packageName));
        tv_cancel = (TextView) view.findViewById(context.getResources().getIdentifier("tv_cancel", "id", packageName));
        tv_setting = (TextView) view.findViewById(context.getResources().getIdentifier("tv_setting", "id", packageName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was inflated in the constructor, so the text views bound there are the ones
        // that receive the listeners below.
        setContentView(view);
        // 点击对话框外部不可取消
        setCanceledOnTouchOutside(false);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Settings is opened before the dismiss, using the context given at construction rather
        // than the dialog's own.
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSetting(mContext);
                dismiss();
            }
        });
    }

    /**
     * Builds a package URI for this app so that ACTION_APPLICATION_DETAILS_SETTINGS opens its
     * details screen, where the user can change its permissions by hand.
     */
    private void gotoSetting(Context context){
         Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         intent.setData(Uri.fromParts("package",context.getPackageName(), null));
         context.startActivity(intent);
    }
}
