/*
 * Checks SceneUtil.checkNetworkState, which combines the active network type, whether this is the
 * first run, consent to use mobile data, the mobile_data setting and whether the test server
 * answers. Along the way it sets AppSession.NETWORK_AVAILABLE, which the tests read after each
 * call. The network helper replaces the active connection so each case picks its own branch.
 */
package com.valvodor.mobile.scene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.constant.NetworkStatus;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The launch screen's network check. */
@RunWith(RobolectricTestRunner.class)
public class SceneUtilTest {

    /**
     * Null clears the active network; otherwise a connected network of the given type is
     * installed.
     */
    private void network(Integer type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void noServerMeansSetupOnFirstRunThenBadAndMobileAsksForConsent() {
        TestServer.stop();
        network(null);
        // With no server and no network, the first run asks for a network change.
        assertEquals(NetworkStatus.CHANGE_NETWORK, SceneUtil.checkNetworkState());
        PreferenceManager.put(PreferenceKeys.KEY_FIRST_RUN, false);
        // Once the first run is over, the same state is reported as BAD.
        assertEquals(NetworkStatus.BAD, SceneUtil.checkNetworkState());
        network(ConnectivityManager.TYPE_MOBILE);
        // Mobile data without consent asks the user to allow it.
        assertEquals(NetworkStatus.OPEN_MOBILE_NETWORK, SceneUtil.checkNetworkState());
    }

    @Test
    public void offlineWithMobileDataSwitchedOnCountsAsAvailable() {
        network(null);
        // With no active network, the mobile_data setting switched on still yields OK and sets the
        // available flag.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "mobile_data", 1);
        assertEquals(NetworkStatus.OK, SceneUtil.checkNetworkState());
        assertTrue(AppSession.NETWORK_AVAILABLE);
    }

    @Test
    public void wifiOrConsentedMobileIsOkWithoutTheAvailableFlag() {
        // The flag is set first to show that the Wi-Fi path clears it.
        AppSession.NETWORK_AVAILABLE = true;
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(NetworkStatus.OK, SceneUtil.checkNetworkState());
        assertFalse(AppSession.NETWORK_AVAILABLE);

        AppSession.NETWORK_AVAILABLE = true;
        network(ConnectivityManager.TYPE_MOBILE);
        // Once mobile use is allowed, mobile data is treated like Wi-Fi and the flag is cleared.
        PreferenceManager.put(PreferenceKeys.KEY_USE_MOBILE_NETWORK, true);
        assertEquals(NetworkStatus.OK, SceneUtil.checkNetworkState());
        assertFalse(AppSession.NETWORK_AVAILABLE);
    }

    @Test
    public void reachableServerLetsUnconsentedMobileThrough() {
        // With the server answering, mobile data without consent is let through and the flag is
        // set.
        TestServer.start();
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(NetworkStatus.OK, SceneUtil.checkNetworkState());
        assertTrue(AppSession.NETWORK_AVAILABLE);
    }
}
