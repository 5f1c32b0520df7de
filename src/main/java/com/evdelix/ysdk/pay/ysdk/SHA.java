package com.evdelix.ysdk.pay.ysdk;

import java.security.MessageDigest;

/**
 * SHA-1 摘要（单机版道具 sig）
 */
public class SHA {

    public String Digest(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
