/*
 * Default BCallback that only writes the response text, or the IOException, to the debug log and
 * does nothing else with it.
 */
package com.evdelix.ysdk.iapi;

import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.Log;

import java.io.IOException;

public class BCallBackImpl extends BCallback{

    @Override
    public void onResponse(String s) {
        Log.d("BCallBackImpl->onSuccess"+s);
    }

    @Override
    public void onFailure(IOException e) {
        Log.d("BCallBackImpl->onFailure"+e);
    }
}
