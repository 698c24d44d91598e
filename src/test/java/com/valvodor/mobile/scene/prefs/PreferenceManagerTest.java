/*
 * Checks PreferenceManager's typed get and put: a key returns the given default until a value is
 * stored, and stored values come back in the type of the default passed to get.
 */
package com.valvodor.mobile.scene.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void returnsDefaultUntilStoredThenStoredValue() {
        // Nothing is stored for the key yet, so the default true comes back.
        assertEquals(Boolean.TRUE, PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true));
        PreferenceManager.put(PreferenceKeys.KEY_FIRST_RUN, false);
        assertEquals(Boolean.FALSE, PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true));

        PreferenceManager.put(PreferenceKeys.VALVODOR_LOGIN_NAME, "ann@x.com");
        assertEquals("ann@x.com", PreferenceManager.get(PreferenceKeys.VALVODOR_LOGIN_NAME, ""));
    }

    @Test
    public void intStoredUnderKeyReadAsLongComesBackAsLong() {
        // AutoStartTimePickerActivity stores Integer -1 and reads the key with a long default
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_START_TIME, -1);
        // An Integer -1 read with a long default comes back as Long -1, so get converts the stored
        // value to the default's type.
        assertEquals(Long.valueOf(-1), PreferenceManager.get(PreferenceKeys.KEY_AUTO_START_TIME, -1L));

        PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_TIME, 1234567890123L);
        // A value beyond the int range is stored and read back as a long without loss.
        assertEquals(Long.valueOf(1234567890123L), PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_TIME, -1L));
    }
}
