/*
 * Reports analytics events through the SydaNia singleton; of the interface methods, only active
 * and register do anything, and the rest have empty bodies. active gives the singleton a context
 * through init before sending an open event. register sends a signup event through that same
 * singleton.
 */
package com.evdelix.core.common.analysis;

import android.app.Activity;
import android.content.Context;

import cn.sydania.ads.gtch.google.com.playmadsdk.SydaNia;

import com.evdelix.core.common.bean.AnalysisInfo;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.utils.LogUtil;

/**
 *谷歌google数据分析接口
 */
public class GooglePartners  implements IAnalysisPartners{

    @Override
    public void init(Context context, AnalysisInfo analysisInfo) {

    }

    @Override
    public void active(Context context) {
        SydaNia sydaNia = SydaNia.getInstance();
        sydaNia.init(context);
        sydaNia.sendOpenEvent();
        LogUtil.d("GooglePartners:active");
    }

    @Override
    public void register(String... params) {
        String type = "register";
        // The varargs params are ignored, so every call sends type "register" with tag 1.
        Integer tag = 1;
        SydaNia.getInstance().sendSignupEvent(type,tag);
        LogUtil.d("GooglePartners:register");
    }

    @Override
    public void login(String... params) {
    }

    @Override
    public void payComplete(PayInfo payInfo) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }
}
