package com.selnozo.cxp.utils;

import java.security.MessageDigest;

/** Passwords leave the device only as their MD5 digest in hex. */
public class PasswordUtils {
    public static String encrypt(String password) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
