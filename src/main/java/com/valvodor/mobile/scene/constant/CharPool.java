/*
 * The 62 digits and ASCII letters: digits, lowercase, then uppercase.
 */
package com.valvodor.mobile.scene.constant;

public class CharPool {
    public static final char[] chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
