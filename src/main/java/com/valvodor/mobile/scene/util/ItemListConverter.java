/*
 * A single static helper that returns a fresh ArrayList in the source's order.
 */
package com.valvodor.mobile.scene.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies a loaded list into the ArrayList the list adapters hold, so later changes to the source
 * list do not reach a shown adapter. A null list gives an empty one.
 */
public class ItemListConverter {
    public static <T> ArrayList<T> convert(List<T> list) {
        // The copy is shallow, so the items themselves are shared with the source.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
