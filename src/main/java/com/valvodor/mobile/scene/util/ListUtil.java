/*
 * Null-tolerant emptiness checks. A null collection counts as empty, so isNotEmpty is true only
 * for a non-null collection with items.
 */
package com.valvodor.mobile.scene.util;

import java.util.Collection;

public class ListUtil {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
