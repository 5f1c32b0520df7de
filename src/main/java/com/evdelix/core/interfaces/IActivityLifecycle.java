/*
 * Mirrors the Activity lifecycle stages so each one can be forwarded together with its Activity.
 * onActivityResult is the only method that receives no Activity.
 */
package com.evdelix.core.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivityLifecycle {

    void onCreate(Activity context, Bundle savedInstanceState);

    void onStart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onRestart(Activity context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
