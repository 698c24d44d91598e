/*
 * Checks the side-bar menu shared by the app's screens, using Robolectric. Each test builds an
 * activity with setup(), then either clicks a menu entry by view id and reads the Intent that the
 * shadow recorded, or reads view visibility, preferences and the shadow AlarmManager. Session
 * state sits in static AppSession fields, so tests that need a user set it before start(), and
 * tearDown clears it afterwards. The auto-stop test is one ordered sequence in which each tap
 * relies on the preference and alarm left by the previous tap.
 */
package com.valvodor.mobile.scene.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.HotFeedActivity;
import com.valvodor.mobile.scene.activity.NotifyListActivity;
import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.activity.offlineSongdex.UserOfflineSongdexActivity2_3;
import com.valvodor.mobile.scene.activity.profile.MyValvodorActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.setting.SettingActivity;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.session.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SceneSideBarTest {

    /**
     * AppSession's static user and service outlive each activity, so without this cleanup a
     * logged-in user or a bound service would carry into the next test.
     */
    @After
    public void tearDown() {
        AppSession.clearUser();
        AppSession.sceneService = null;
    }

    /**
     * getNextStartedActivity takes the oldest Intent not yet read, so each call checks the screen
     * opened by its own click. A click that starts nothing leaves intent null and fails with a
     * NullPointerException, not an assertion message.
     */
    private static void assertOpens(ChannelActivity activity, int entryId, Class<?> screen) {
        activity.findViewById(entryId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static ChannelActivity start() {
        // setup() runs the whole create-to-resume lifecycle and makes the window visible, so the
        // side-bar views are laid out and can be clicked.
        return Robolectric.buildActivity(ChannelActivity.class).setup().get();
    }

    @Test
    public void menuEntriesLoggedOut() {
        ChannelActivity activity = start();
        // With no user in AppSession, the notification entry is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lsb_btn_notify).getVisibility());
        assertOpens(activity, R.id.lsb_btn_profile, LoginActivity.class);
        assertOpens(activity, R.id.lsb_btn_hotfeed, HotFeedActivity.class);
        // Of these entries, only hot-feed is checked to finish the current screen; the later
        // entries are still clicked on this same finishing activity.
        assertTrue(activity.isFinishing());
        assertOpens(activity, R.id.lsb_btn_scene, SceneActivity.class);
        assertOpens(activity, R.id.lsb_btn_setting, SettingActivity.class);
        assertOpens(activity, R.id.lsb_btn_cache, UserOfflineSongdexActivity2_3.class);
        // From the offline screen itself, the cache entry leaves the screen open, unlike the
        // hot-feed case above.
        UserOfflineSongdexActivity2_3 offline = Robolectric.buildActivity(UserOfflineSongdexActivity2_3.class).setup().get();
        offline.findViewById(R.id.lsb_btn_cache).performClick();
        assertFalse(offline.isFinishing());
    }

    @Test
    public void nightModeDimsTheReopenedScreenAndDayModeClearsIt() {
        // Clicking the parent of tv_btn_close toggles night mode. After one click the content root
        // has a dimming foreground, and a freshly built SceneActivity still shows it, so the mode
        // persists across activities. A second click clears it on both the root and
        // android.R.id.content.
        TestServer.start();
        SceneActivity scene = Robolectric.buildActivity(SceneActivity.class).setup().get();
        ((View) scene.findViewById(R.id.tv_btn_close).getParent()).performClick();
        assertNotNull(scene.getContentRootView().getForeground());
        scene = Robolectric.buildActivity(SceneActivity.class).setup().get();
        assertNotNull(scene.getContentRootView().getForeground());
        ((View) scene.findViewById(R.id.tv_btn_close).getParent()).performClick();
        assertNull(scene.getContentRootView().getForeground());
        assertNull(scene.findViewById(android.R.id.content).getForeground());
    }

    @Test
    public void menuEntriesLoggedIn() {
        // The user is set before start() so that the side bar shows the name "demo" and the
        // notification entry.
        User user = new User();
        user.userId = "1";
        user.name = "demo";
        AppSession.setCurrentUser(user);
        ChannelActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lsb_btn_notify).getVisibility());
        assertEquals("demo", ((TextView) activity.findViewById(R.id.tv_user)).getText().toString());
        assertOpens(activity, R.id.lsb_btn_profile, MyValvodorActivity.class);
        assertOpens(activity, R.id.lsb_btn_notify, NotifyListActivity.class);
    }

    @Test
    public void autoStopFirstTapCountsDownListChoosesZeroCancels() {
        // Starts from 0 minutes so that the first tap can be seen applying 10.
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_MINUTES, 0);
        ChannelActivity activity = start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        View timer = activity.findViewById(R.id.lsb_btn_auto_stop_timer);
        TextView text = (TextView) activity.findViewById(R.id.lsb_btn_auto_stop_text);

        // The first tap on the timer stores 10 minutes and schedules an alarm.
        timer.performClick();
        assertEquals(10, PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_MINUTES, 0));
        assertNotNull(alarms.getNextScheduledAlarm());
        // Two seconds of looper time let the countdown tick down from 10:00. The pattern accepts
        // any 9:5x, because whether it reads 9:59 or 9:58 depends on when the ticks fall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text.getText().toString(), text.getText().toString().matches("9:5\\d"));

        text.performClick();
        // Opens the choice list from the countdown text; item 3 sets 30 minutes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(30, PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_MINUTES, 0));

        text.performClick();
        // Item 0 cancels: the alarm is removed, the countdown text is hidden and the timer button
        // is shown again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
    }

    @Test
    public void receiverStopsPlayback() {
        TestServer.start();
        // The service goes into AppSession.sceneService because both AppSession.isPlaying and the
        // receiver reach playback through that field.
        AppSession.sceneService = Robolectric.buildService(PlayerServiceNew.class).create().get();
        Song song = new Song();
        song.id = 1;
        song.name = "song";
        song.audioUrl = TestServer.AUDIO_URL;
        AppSession.setCurrentSong(song);
        AppSession.sceneService.command(PlayerServiceNew.PLAY);
        // PLAY posts its work to the main looper, so the looper must idle before isPlaying turns
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.isPlaying());

        // An empty Intent is enough, which shows that onReceive does not depend on any extras.
        new AutoStopReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertFalse(AppSession.isPlaying());
    }
}
