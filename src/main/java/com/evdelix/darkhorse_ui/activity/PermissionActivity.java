/*
 * Shows a permission explanation passed in by the caller and offers two exits: closing the screen,
 * or opening the system app-details settings page for this package and then closing. initView
 * reads the message from the launching Intent and binds the three text views, and initListener
 * attaches this activity as their click handler, so the views must be bound first.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_msg;
    private TextView tv_cancel;
    private TextView tv_setting;

    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_permission);
    }

    @Override
    protected void initView() {

        if (getIntent() != null) {
            // A missing extra leaves msg null, and setText then shows an empty label.
            msg = getIntent().getStringExtra("permissionMsg");
        }

        tv_msg = (TextView) findViewById(R.id.tv_permission_msg);
        tv_cancel = (TextView) findViewById(R.id.darkhorse_tv_cancel);
        tv_setting = (TextView) findViewById(R.id.darkhorse_tv_setting);

        tv_msg.setText(msg);
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(getProxyActivity(), v);
        int id = v.getId();
        // Ids are compared against the bound views rather than resource constants, so a click on
        // any other view does nothing.
        if (id == tv_cancel.getId()) {
            finish();
        } else if (id == tv_setting.getId()) {
            gotoSetting(getProxyActivity());
            finish();
        }
    }

    /**
     * Builds the standard app-details settings action with a package URI naming this app, so the
     * system opens this app's own details page; onClick passes the proxy activity as the context.
     */
    private static void gotoSetting(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
