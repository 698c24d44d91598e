/*
 * Null-tolerant string helpers: the emptiness tests treat null like an empty string, and join
 * appends each part in turn.
 */
package com.valvodor.mobile.scene.util.text;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Concatenates the parts' string values; capacity is the builder's initial size.
     */
    public static String join(Object[] parts, int capacity) {
        StringBuilder builder = new StringBuilder(capacity);
        for (Object part : parts) {
            // append(Object) writes a null part as the text null, unlike valueOf below, and a null
            // array throws.
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A null string becomes "" rather than "null".
     */
    public static String valueOf(String str) {
        return str == null ? "" : str;
    }
}
