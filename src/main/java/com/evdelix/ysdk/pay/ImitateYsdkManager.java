package com.evdelix.ysdk.pay;

import com.evdelix.ysdk.util.Log;

/**
 * 模拟 YSDK 支付：网页选择模拟支付时，只有在允许(canAuthPay)时才接受网页参数
 */
public class ImitateYsdkManager {
    private static ImitateYsdkManager sInstance = new ImitateYsdkManager();
    private boolean mCanAuthPay = false;

    private ImitateYsdkManager() {
    }

    public static ImitateYsdkManager getInstance() {
        return sInstance;
    }

    public void setCanAuthPay(boolean canAuthPay) {
        mCanAuthPay = canAuthPay;
    }

    public void autoYsdkClick(String params) {
        if (!mCanAuthPay) {
            Log.d("ImitateYsdkManager autoYsdkClick not allowed");
            return;
        }
        Log.d("ImitateYsdkManager autoYsdkClick params = " + params);
    }
}
