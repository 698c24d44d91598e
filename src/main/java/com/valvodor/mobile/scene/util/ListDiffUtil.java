/*
 * Collects the old ids into a set, then counts the new entries whose id is not in it.
 */
package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the songdexes of a freshly loaded page that the old list does not hold (matched by id).
 */
public class ListDiffUtil {
    /**
     * Both lists must hold only Songdex items, or the cast fails. Example: old ids {1, 2} and new
     * ids {2, 3, 4} give 2. A null old list counts every new item.
     */
    public static int countNewItems(List<?> oldList, List<?> newList) {
        if (newList == null) {
            return 0;
        }
        Set<Long> oldIds = new HashSet<Long>();
        if (oldList != null) {
            for (Object o : oldList) {
                oldIds.add(((Songdex) o).id);
            }
        }
        int count = 0;
        for (Object o : newList) {
            if (!oldIds.contains(((Songdex) o).id)) {
                count++;
            }
        }
        return count;
    }
}
