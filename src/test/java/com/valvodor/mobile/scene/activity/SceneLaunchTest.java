package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
    public void firstRunOpensGuideLaterRunsOpenSceneScreen() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextScreen(first));
        assertTrue(first.isFinishing());

        PreferenceManager.put(PreferenceKeys.KEY_FIRST_RUN, false);
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(SceneActivity.class.getName(), nextScreen(later));
    }

    @Test
    public void guideEnterOpensSceneScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(Boolean.FALSE, PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true));
        guide.findViewById(R.id.login_guide_btn).performClick();
        assertEquals(SceneActivity.class.getName(), nextScreen(guide));
    }
}
