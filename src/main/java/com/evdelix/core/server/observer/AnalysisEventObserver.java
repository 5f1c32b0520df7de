/*
 * Stores string events as view tags: when an EventMessage's what is a String, it is added through
 * AnalysisEventDao with obj cast to Context, and numeric events such as 504 and 505 are ignored.
 */
package com.evdelix.core.server.observer;

import android.content.Context;

import com.evdelix.core.db.AnalysisEventDao;
import com.evdelix.core.interfaces.IObserver;
import com.evdelix.core.utils.LogUtil;

/**
 * Desc: 游戏数据统计观察类。
 */
class AnalysisEventObserver implements IObserver {
    @Override
    public void update(EventMessage eventMessage) {
        if (eventMessage.what instanceof String) {
            String viewTag = (String) eventMessage.what;
            LogUtil.d("tag = " + viewTag);
            AnalysisEventDao analysisEventDao = AnalysisEventDao.getInstance((Context) eventMessage.obj);
            // A false result is only logged.
            if (analysisEventDao.add(viewTag)) {
                LogUtil.d("add view tag success");
            } else {
                LogUtil.d("add view tag failed");
            }
        }
    }
}
