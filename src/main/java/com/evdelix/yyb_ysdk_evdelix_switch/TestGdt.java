/*
 * Counts started activities through Application lifecycle callbacks and, when the app comes back
 * to the foreground, reads the package's launch activity class name and the class name of the
 * activity being started. The two counters work together: a stop caused by a configuration change
 * is recorded in configChangeCount instead of startedCount, so rotating a screen is not treated as
 * leaving and re-entering the app.
 */
package com.evdelix.yyb_ysdk_evdelix_switch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.evdelix.ysdk.util.Log;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TestGdt implements Application.ActivityLifecycleCallbacks {

	private int startedCount = 0; // 统计Start的个数
	private int configChangeCount = 0; // 统计横竖屏切换个数

	@Override
	public void onActivityStarted(Activity activity) {
		// True only when no other activity is started, for example on first launch or after every
		// activity was stopped.
		if (startedCount <= 0) {
			// 应用进入前台时读取启动类名
			logLaunchClassName(activity);
		}
		// Repays the decrement made by a configuration-change stop, e.g. -1 becomes 0 while
		// startedCount stays at 1, so the restarted activity is not counted twice.
		if (configChangeCount < 0) {
			configChangeCount++;
		} else {
			startedCount++;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// A stop that is part of a configuration change leaves startedCount unchanged, so the app
		// is not seen as going to the background.
		if (activity.isChangingConfigurations()) {
			configChangeCount--;
		} else {
			startedCount--;
			if (startedCount <= 0) {
			}
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	private void logLaunchClassName(Activity activity) {
		String launchClassName = "";
		String launcherActivityName = "";
		// getLaunchIntentForPackage returns null when the package has no launcher entry; the
		// resulting exception is caught below.
		try {
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			launchClassName = intent.getComponent().getClassName();
			launcherActivityName = activity.getComponentName().getClassName();
			Log.d("");
		} catch (Throwable e) {
		}
	}
}
