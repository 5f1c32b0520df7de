/*
 * Compares the app's signing signature from SignUtils with a fixed constant and ends the app's own
 * process when they differ.
 */
package com.evdelix.core.action;

import android.content.Context;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.SignUtils;

/**
 * 校验签名
 */

public class VerifyAction {

    /**
     * 默认签名MD5
     */
    public static final String DEFAULT_SIGN_MD5 = "200c625fdb65bb649ad6639d5e300f4a";

    public static void verifySign(Context context){
        String sign = SignUtils.getPackageSign(context);
        LogUtil.d("sign:"+sign);
        // Calling equals on the constant means a null signature also counts as a mismatch.
        if (!DEFAULT_SIGN_MD5.equals(sign)){
            LogUtil.e("Illegal Package Sign");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
