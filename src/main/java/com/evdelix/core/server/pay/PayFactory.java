/*
 * Maps a pay type to its IPay: 6 and 33 give NowPayWechat, 9 gives ZfbPay, and any other value
 * returns null.
 */
package com.evdelix.core.server.pay;

import com.evdelix.core.interfaces.IPay;

class PayFactory {
    static IPay getPayInstance(int type) {
        IPay payment;
        switch (type) {
            case 6:
            case 33:
                payment = new NowPayWechat();
                break;
            case 9:
                payment = new ZfbPay();
                break;
            default:
                payment = null;
                break;
        }
        return payment;
    }
}
