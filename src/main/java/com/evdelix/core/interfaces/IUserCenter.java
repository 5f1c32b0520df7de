/*
 * Controls a floating user-center window: init prepares it, showFloatWindow and realShowFloat
 * (which takes a target tab name) display it, hideFloatWindow hides it, and release tears it down.
 * Several methods declare Exception, so callers must catch it. setUserInfo supplies the current
 * user, and registerLogoutCallback registers the logout callback.
 */
package com.evdelix.core.interfaces;

import android.content.Context;
import android.content.Intent;

import com.evdelix.core.common.bean.UnionUserInfo;

/**
 * 用户中心对外开放接口
 */
public interface IUserCenter {

    void init(Context context);
    
    void showFloatWindow(Context context) throws Exception;

    void realShowFloat(Context context, String targetTab);

    void hideFloatWindow(Context context) throws Exception;

    void setUserInfo(UnionUserInfo userInfo);

    void release() throws Exception;

    void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception;

    void onWindowFocusChanged(boolean hasFocus);

    void registerLogoutCallback(UnionCallBack callBack) throws Exception;

    void resetLoop(int delay);
    
}
