/*
 * Builds request signatures from salted MD5 hashes rendered as lowercase hex.
 */
package com.norteto.store;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestSigner {

    /**
     * For example, a payload whose index 28 holds 3 and whose tail from index 30 reads 25 signs
     * characters 3 to 24 plus the salt; a non-digit there, or a payload shorter than 31
     * characters, makes parsing throw.
     */
    public static String sign(String repayload) {
        // The payload carries the bounds of the signed part: the digit at index 28 is the start,
        // the number from index 30 on is the end
        int start = Integer.parseInt(String.valueOf(repayload.charAt(28)));
        int end = Integer.parseInt(repayload.substring(30));
        return md5Hex(repayload.substring(start, end) + "SIGN_SALT_PLACEHOLDER");
    }

    public static String md5Hex(String src) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        byte[] b;
        try {
            b = md5.digest(src.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            // Pads bytes below 0x10 so each byte yields two digits, e.g. 0x0a gives 0a, keeping
            // the digest at 32 characters.
            if ((aB & 0xff) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(aB & 0xff));
        }
        return sb.toString();
    }


    /**
     * Salts and hashes twice: the 32-character hex of the first round, with the salt appended
     * again, is hashed once more.
     */
    public static String doubleMd5(String str) {
        return md5Hex(md5Hex(str + "SIGN_SALT_PLACEHOLDER") + "SIGN_SALT_PLACEHOLDER");
    }
}
