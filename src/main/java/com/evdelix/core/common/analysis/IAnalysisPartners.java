/*
 * Contract for third-party analytics: implementations get an init call carrying AnalysisInfo
 * settings, app start, registration, login and payment events, and activity pause and resume
 * callbacks.
 */
package com.evdelix.core.common.analysis;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.AnalysisInfo;
import com.evdelix.core.common.bean.PayInfo;

/**
 * 第三方数据统计的接口
 */
public interface IAnalysisPartners {
    void init(Context context, AnalysisInfo analysisInfo);

    void active(Context context);

    void register(String... params);

    void login(String... params);
    void payComplete(PayInfo payInfo);

    void onPause(Activity activity);
    void onResume(Activity activity);

}
