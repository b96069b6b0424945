package com.selnozo.cxp.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Passwords leave the device only as their MD5 digest in hex. On the device they are kept only as
 * a salted PBKDF2 digest.
 */
public class PasswordUtils {
    public static String encrypt(String password) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "salt:digest" in hex, with a new random salt. */
    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String s = hex(salt);
        return s + ":" + hex(pbkdf2(password, s));
    }

    /** Whether password is the one that {@link #hash} turned into stored. */
    public static boolean matches(String password, String stored) {
        int i = stored.indexOf(':');
        return i > 0 && MessageDigest.isEqual(hex(pbkdf2(password, stored.substring(0, i))).getBytes(),
                stored.substring(i + 1).getBytes());
    }

    static boolean isHash(String stored) {
        return stored.matches("[0-9a-f]{32}:[0-9a-f]{40}");
    }

    private static byte[] pbkdf2(String password, String salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 10000, 160))
                    .getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        return String.format("%0" + b.length * 2 + "x", new BigInteger(1, b));
    }
}
