/*
 * Shows a prompt when the login method has changed, listing role, level, server and time of the
 * earlier login from a DbUserInfo. enter and enterWitchResult start it through the plugin manager
 * with the login type and DbUserInfo as extras. onCreate loads the layout and views by resource
 * name, then initData reads those extras back. On either button, the login type decides whether
 * the user id is returned as the result or the account screen is opened, and then the screen
 * finishes.
 */
package com.evdelix.sdk_blend_base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdelix.dynamicload.DLBasePluginActivity;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.sdk_blend_base.dao.BaseConstants;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.utils.TimeUtils;

import java.lang.reflect.Method;

/**
 * 切换登录方式时的提示界面
 */

public class YsdkSwitchActivity extends DLBasePluginActivity implements View.OnClickListener {

    private TextView mTvLoginTime,mTvServerName,mTvRoleName,mTvRoleLevel,mTvNewAccount,mTvSure,mTvLoginType;

    /**
     * Stays 0 until initData reads the extra; any value but SDK_TO_YSDK, including 0, takes the
     * YSDK_TO_SDK branches.
     */
    private int loginType = 0;

    public static final int SDK_TO_YSDK = 1; //之前是sdk登录，现在QQ登录
    public static final int YSDK_TO_SDK = 2; //之前是QQ登录，现在sdk登录

    public static final String LOGIN_TYPE = "login_type";
    private DbUserInfo mDbUserInfo;
    public static final String CURRENT_LOGIN_INFO = "current_login_info";

    public static void enter(Context context,String packageName,DbUserInfo dbUserInfo,int loginType) {

        DLIntent intent = new DLIntent(packageName, YsdkSwitchActivity.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        intent.putExtra(CURRENT_LOGIN_INFO, dbUserInfo);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * 以 startActivityForResult 方式打开界面
     */
    public static void enterWitchResult(Activity activity,String packageName,DbUserInfo dbUserInfo,int loginType,int requestCode) {

        DLIntent intent = new DLIntent(packageName, YsdkSwitchActivity.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        intent.putExtra(CURRENT_LOGIN_INFO, dbUserInfo);
        DLPluginManager.getInstance(activity).startPluginActivityForResult(activity,intent,requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are resolved by name with getIdentifier against this package, so renaming a
        // layout or id breaks the lookup.
        setContentView(getResources().getIdentifier("activity_ysdk_switch_login", "layout", getPackageName()));
        initView();
        initData();
    }

    private void initView() {
        mTvLoginTime = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_login_time", "id", getPackageName()));
        mTvServerName = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_server_name", "id", getPackageName()));
        mTvRoleName = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_role_name", "id", getPackageName()));
        mTvRoleLevel = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_role_level", "id", getPackageName()));
        mTvNewAccount = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_new_account", "id", getPackageName()));
        mTvSure = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_tv_continue", "id", getPackageName()));
        mTvLoginType = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_login_type", "id", getPackageName()));

        mTvNewAccount.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }


    private void initData() {
        loginType = getIntent().getIntExtra(LOGIN_TYPE, 0);
        // If the DbUserInfo extra is missing, none of the texts below are set.
        mDbUserInfo = (DbUserInfo) getIntent().getSerializableExtra(CURRENT_LOGIN_INFO);

        if (mDbUserInfo != null) {
            // The login type line is hidden for SDK_TO_YSDK; otherwise it reads QQ when the stored
            // login_type equals YSDK_QQ_LOGIN, and WeChat for any other value.
            if (loginType == SDK_TO_YSDK) { //之前是sdk登录，现在QQ登录
                mTvLoginType.setVisibility(View.GONE);
            } else { //之前是QQ登录，现在sdk登录
                if (BaseConstants.LoginType.YSDK_QQ_LOGIN.equals(mDbUserInfo.getLogin_type())){
                    mTvLoginType.setText("登录方式：QQ");
                } else {
                    mTvLoginType.setText("登录方式：微信");
                }
            }

            // getTime holds epoch seconds as text; a null, non-numeric or out-of-int-range value
            // throws while parsing and falls back to the generic earlier-login line.
            try {
                mTvLoginTime.setText("你在 " + TimeUtils.dateChangeStr(Integer.parseInt(mDbUserInfo.getTime())) + " 登录过");
            } catch (Exception e) {
                mTvLoginTime.setText("你之前登录过");
            }

            mTvRoleName.setText("角色名：" + (TextUtils.isEmpty(mDbUserInfo.getRole_name()) ? "暂无角色" : mDbUserInfo.getRole_name()));
            mTvRoleLevel.setText("等级：" + (TextUtils.isEmpty(mDbUserInfo.getRole_level()) ? "暂无等级" : mDbUserInfo.getRole_level()));
            mTvServerName.setText("服务器：" + (TextUtils.isEmpty(mDbUserInfo.getServer_name()) ? "暂无服务器" : mDbUserInfo.getServer_name()));
        }
    }

    /**
     * Back is ignored, so the user must pick one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // New account returns the uid only on SDK_TO_YSDK; otherwise the screen closes without
        // setting a result.
        if (v == mTvNewAccount) {
            if (SDK_TO_YSDK == loginType) {
                setResult();
            }
            finish();

        } else if (v == mTvSure) {
            // Continue returns the uid on SDK_TO_YSDK; otherwise it opens the account screen
            // before this one finishes.
            if (SDK_TO_YSDK == loginType) {
                setResult();
            } else {
                toAccountScreenActivity();
            }
            finish();

        }
    }

    /**
     * Puts user_id under "uid" with RESULT_OK; with no DbUserInfo, no result is set.
     */
    private void setResult(){
        if (mDbUserInfo != null) {
            DLIntent intent = new DLIntent();
            intent.putExtra("uid",mDbUserInfo.getUser_id());
            setResult(RESULT_OK,intent);
        }
    }

    /**
     * 通过反射打开账号界面，传入当前上下文和登录信息
     */
    private void toAccountScreenActivity(){
        try {
            // The class is found by name at run time. It needs a declared enter(Context,
            // DbUserInfo) and a no-argument constructor, because enter is invoked on a new
            // instance with the proxy activity as context.
            Class<?> cls = Class.forName("com.evdelix.darkhorse_ui.activity.AccountScreenActivity");
            Method enter_with_uid = cls.getDeclaredMethod("enter", new Class[] {Context.class, DbUserInfo.class});
            enter_with_uid.invoke(cls.newInstance(),new Object[]{mProxyActivity, mDbUserInfo});

        } catch (Exception e) {
            // Failures are only printed, and onClick still finishes this screen.
            e.printStackTrace();
        }
    }
}
