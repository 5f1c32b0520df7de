package cn.sydania.ads.gtch.google.com.playmadsdk.Presenter;

import android.content.Context;

/**
 * Description：事件控制器
 */

public interface EventTaskPresenter {

    boolean checkRequiredPermission(Context context);//检查必须的权限

    void addEvents(String label, String action, String value,Number endTime);//事件埋点
}
