/*
 * Fixed int codes for each song cache state, with a lookup from code back to constant.
 */
package com.valvodor.mobile.scene.constant;

/**
 * Cache state of a song; the int value is what SongStore persists.
 */
public enum CacheStatus {
    NULL(-1), UN_CACHED(0), CACHE_WAITING(1), CACHEING(2), CACHED(3), CACHE_FAIL(4), CACHE_NONEED(5);

    private final int value;

    CacheStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values give NULL. */
    public static CacheStatus fromValue(int value) {
        // Linear scan: a stored 3 gives CACHED, a stored 9 gives NULL, so bad data never throws.
        for (CacheStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return NULL;
    }
}
