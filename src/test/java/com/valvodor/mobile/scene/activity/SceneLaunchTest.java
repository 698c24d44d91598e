/*
 * Checks where the launcher leads: to the guide on a first run, to the scene screen once the
 * first-run flag is off, and to the scene screen from the guide's enter button. launch idles the
 * main looper until the launcher finishes, and nextScreen skips intents without a component.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneLaunchTest {

    static LaunchActivity launch() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Up to 500 rounds of 10 ms, about 5 s, for the launcher's posted work to finish. The
        // assert fails the test if it never finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** The next started screen of this app (skips e.g. the system network settings). */
    static String nextScreen(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void firstRunOpensGuideLaterRunsOpenSceneScreen() throws Exception {
        // Robolectric gives each test fresh preferences, so the first launch sees a first run.
        // Writing the flag as false then makes the second launch skip the guide.
        assertEquals(GuideActivity.class.getName(), nextScreen(launch()));

        PreferenceManager.put(PreferenceKeys.KEY_FIRST_RUN, false);
        assertEquals(SceneActivity.class.getName(), nextScreen(launch()));
    }

    @Test
    public void guideEnterOpensSceneScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Creating the guide already stores the first-run flag as false, before any click.
        assertEquals(Boolean.FALSE, PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true));
        guide.findViewById(R.id.login_guide_btn).performClick();
        assertEquals(SceneActivity.class.getName(), nextScreen(guide));
    }
}
