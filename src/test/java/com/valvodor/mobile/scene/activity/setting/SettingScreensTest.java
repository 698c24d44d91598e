/*
 * Robolectric tests for the settings area: entries that open other screens, the about screen's
 * handling of update results, the feedback form, and the auto-start time picker with its alarm.
 * Each test builds the activity, calls handlers or onPostExecute directly, and idles the main
 * looper so that dialogs and toasts exist before they are read.
 */
package com.valvodor.mobile.scene.activity.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TimePicker;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	@Before
	public void setUp() {
		// The feedback test sends to the server, so it must be running.
		TestServer.start();
	}

	@Test
	public void entriesStartTheirScreens() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// ids and screens are parallel arrays: entry i must start screens[i].
		int[] ids = { R.id.setting_about, R.id.setting_feedback, R.id.setting_howto, R.id.setting_alarm };
		Class<?>[] screens = { AboutActivity.class, FeedbackActivity.class, HowToWriteSongdex.class,
				AutoStartTimePickerActivity.class };
		for (int i = 0; i < ids.length; i++) {
			s.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutUpdateNewerSameFailure() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		HashMap<String, Object> update = new HashMap<String, Object>();
		// A version code one above the app's own counts as newer and shows an alert; onPostExecute
		// is called directly, so no background work runs.
		update.put("version_code", SceneUtil.getVersionCode() + 1);
		update.put("version_name", "9.9");
		new UpdateCheckTask(a).onPostExecute(update);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The same version code as the app gives the up-to-date toast, and a null result gives the
		// failure toast.
		update.put("version_code", SceneUtil.getVersionCode());
		new UpdateCheckTask(a).onPostExecute(update);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		new UpdateCheckTask(a).onPostExecute(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("检查更新失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackEmptyWarnsThenSends() throws Exception {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Empty content only warns and sends nothing; once text is set, the screen finishes after
		// the send succeeds.
		f.sendFeedback(null);
		assertEquals("亲, 你还什么都还没写哦:(", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.feedback_content_et)).setText("nice");
		f.sendFeedback(null);
		LooperWait.until(f::isFinishing);
		assertEquals("发送成功, 谢谢您的反馈:)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmedTimeIsItsNextOccurrenceWhateverDateWasSaved() {
		// past is one hour ago, so its time of day has already gone today and its next occurrence
		// is past plus 24 hours.
		long past = System.currentTimeMillis() - 3600000L;
		Calendar picked = Calendar.getInstance();
		picked.setTimeInMillis(past);
		// First confirmed as shown (saved two days back, an hour earlier), then picked over a date two days old.
		for (boolean pick : new boolean[] { false, true }) {
			// Pass one saves past two days back and confirms it unchanged; pass two saves an hour
			// later, two days back, and picks past's hour and minute. Both must yield past plus
			// one day.
			PreferenceManager.put(PreferenceKeys.KEY_AUTO_START_TIME, (pick ? past + 3600000L : past) - 2 * 24 * 3600000L);
			AutoStartTimePickerActivity p = Robolectric.buildActivity(AutoStartTimePickerActivity.class).setup().get();
			if (pick) {
				TimePicker picker = (TimePicker) p.findViewById(R.id.auto_start_time_picker_picker);
				picker.setCurrentHour(picked.get(Calendar.HOUR_OF_DAY));
				picker.setCurrentMinute(picked.get(Calendar.MINUTE));
			}
			p.ok(null);
			long saved = (Long) PreferenceManager.get(PreferenceKeys.KEY_AUTO_START_TIME, -1L);
			// Compared in whole minutes, and differences under a minute either way truncate to 0;
			// for example, saved = past + 86400000 + 30000 gives 30000 / 60000 = 0.
			assertEquals(0, (saved - past - 24 * 3600000L) / 60000);
			AlarmManager am = (AlarmManager) p.getSystemService(Context.ALARM_SERVICE);
			// The alarm is scheduled at exactly the saved time.
			assertEquals(saved, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
		}
	}
}
