/*
 * Builds a signed YSDK goods string for a single-version purchase and passes it to the YSDK
 * protocol's buyGoods in place of the plain product id. buyGoods picks the item name through
 * transformProductName, derives a unit price, chooses the test or live app key, and calls
 * getProductId. That method joins the fields into a query string and signs it with SHA over the
 * sorted field values.
 */
package com.evdelix.ysdk.pay;

import android.text.TextUtils;

import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.pay.ysdk.SHA;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.StringUtil;

import java.util.Arrays;

public class PayDanjiManager {
    /**
     * Unit price is realPayMoney / 10 / productCount in integer steps; for example, 600 and 1 give
     * 60, and 600 and 4 give 15. A productCount of 0 throws ArithmeticException. isTest selects
     * sxAppKey, otherwise xwAppKey.
     */
    public static void buyGoods(String orderId, String productID, String productName, String Info, int productCount, int realPayMoney,  String ysdkExtInfo, YUnionCallBack payCallback) {
        Log.d("orderId:" + orderId + ",productID:" + productID + ",productName:" + productName + ",payInfo:" + Info + ",productCount:" + productCount + ",realPayMoney:" + realPayMoney + ",ysdkExtInfo:" + ysdkExtInfo);
        productID = getProductId(transformProductName(productName, Info), productID, realPayMoney / 10 / productCount, Info, productCount, SdkInfo.getInstance().getYsdkConfig().isTest ? SdkInfo.getInstance().getYsdkConfig().sxAppKey : SdkInfo.getInstance().getYsdkConfig().xwAppKey, orderId);
        UnionYSDK.getInstance().getYsdkProtocol().buyGoods(orderId, productID, payCallback);
    }
    /**
     * Returns "payitem=id*price*num&appmode=1&goodsmeta=name*desc&app_metadata=meta&sig=…". For
     * example, id p1, price 60 and num 1 give payitem=p1*60*1. The app key is part of the
     * signature but never of the returned string.
     */
    private static String getProductId(String name, String id, int price, String desc, int num, String appkey, String metaData) {

        Log.d("buyGoods getPayProductId");

        String array[] = new String[5];

        String item = id + "*" + price + "*" + num;
        array[0] = item;
        item = "payitem=" + item;

        item += "&appmode=1";
        array[1] = "1";

        // If the name or desc is empty, goodsmeta is left out of the string and an empty value
        // takes its place in the signature.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(desc)) {
            item += "&goodsmeta=" + name + "*" + desc;
            array[2] = name + "*" + desc;
        } else {
            Log.e("bad item name or desc,name:" + name + ";desc:" + desc);
            array[2] = "";
        }
        item += "&app_metadata=" + metaData;
        array[3] = metaData;

        array[4] = appkey;
        // Sorting the five values lexicographically fixes the concatenation order, so the
        // signature does not depend on the order in which fields were added.
        Arrays.sort(array);
        String temp = array[0]+array[1]+array[2]+array[3]+array[4];
        SHA sha1 = new SHA();
        String strEncode = sha1.Digest(temp);
        item += "&sig=" + strEncode;
        Log.d("producId:" + item);
        return item;
    }

    /**
     * Returns productName when it contains a digit; in every other case, including an exception
     * from StringUtil, it returns payInfo.
     */
    private static String transformProductName(String productName, String payInfo) {
        String resultName = "";
        try {
            if (StringUtil.hasDigit(productName)) {
                resultName = productName;
            } else if (StringUtil.hasDigit(payInfo)) {
                resultName = payInfo;
            } else {
                resultName = payInfo;
            }
        } catch (Exception ex) {
            resultName = payInfo;
        }
        return resultName;
    }
}
