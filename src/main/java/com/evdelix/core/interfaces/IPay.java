/*
 * Payment contract: pay takes the order details as JSON and reports through the callback, while
 * onActivityResult receives the Activity's returned results.
 */
package com.evdelix.core.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public interface IPay {

    void pay(Context context, JSONObject payInfo, UnionCallBack callBack);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
