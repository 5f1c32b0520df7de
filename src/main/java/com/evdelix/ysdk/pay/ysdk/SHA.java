package com.evdelix.ysdk.pay.ysdk;

import com.evdelix.core.utils.EncryptUtil;

import java.security.MessageDigest;

/**
 * SHA-1 摘要（单机版道具 sig）
 */
public class SHA {

    public String Digest(String data) {
        try {
            return EncryptUtil.hex(MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"))).toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
