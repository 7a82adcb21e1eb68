package com.tencent.jooxlite.util;

import java.nio.charset.StandardCharsets;

/**
 * Hex encoding of track ids for cache file names, e.g. "ab1" becomes "616231". Offline files are
 * named "<hex id>_<quality>..." and decoded back when the storage is scanned.
 */
public class HashUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String stringToHexString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            hex[i * 2] = HEX_DIGITS[b >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(hex);
    }

    /**
     * A string that is not hex throws NumberFormatException.
     */
    public static String hexStringToString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException("Odd length hex string: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * True for a non-empty string of hex digits with an even length.
     */
    public static boolean isHexString(String value) {
        return value != null && !value.isEmpty() && value.length() % 2 == 0
                && value.matches("[0-9a-fA-F]+");
    }
}
