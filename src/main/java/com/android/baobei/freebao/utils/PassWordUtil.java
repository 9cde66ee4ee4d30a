/*
 * MD5 hashing helper that returns the digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.android.baobei.freebao.utils;

import java.security.MessageDigest;

/**
 * 加密工具
 *
 */
public class PassWordUtil {

    private PassWordUtil() {
    }

    /**
     * 32位小写的MD5
     */
    public static String mMD5(String str) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes each byte unsigned, and %02x keeps leading zeros, so the
            // result is always 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
