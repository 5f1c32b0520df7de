/*
 * Operations taking a Context: invoke the main flow with a UserInfo, start or stop a service, and
 * invoke exit.
 */
package com.evdelix.core.interfaces;

import android.content.Context;

import com.evdelix.core.common.bean.UserInfo;

public interface IReflex {

    void invokeMain(Context context, UserInfo userInfo);

    void startService(Context context);

    void stopService(Context context);

    void invokeExit(Context context);
}
