/*
 * Drives the app through up to four screen hand-offs, printing each screen's visible texts, then
 * renders the last screen to a PNG under target. Each hop takes the start intent Robolectric
 * recorded, builds that activity from it and lets the looper run. If the screen has the guide's
 * enter button, it is clicked to reach the next screen.
 */
package com.valvodor.mobile.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.LaunchActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command (mvn test -Dtest=RunApp): runs the app from its launcher on the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		TestServer.start();
		Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		for (int step = 0; step < 4; step++) {
			Intent next;
			// Intents without a component, such as system settings screens, are skipped by the
			// empty loop body.
			while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() == null) {
			}
			if (next == null) {
				break;
			}
			// The next activity is built from the recorded intent, so its extras arrive as in a
			// real start.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			settle();
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			// A screen without the guide button ends the walk; so does the fourth hop.
			View enter = screen.findViewById(R.id.login_guide_btn);
			if (enter == null) {
				break;
			}
			enter.performClick();
		}
		View root = screen.getWindow().getDecorView();
		// The decor view is measured and laid out at a fixed 480 by 800 before drawing, so the
		// picture has a known size. NATIVE graphics mode makes the canvas draw real pixels.
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void settle() throws InterruptedException {
		// Thirty rounds of 100 ms looper time with 50 ms real sleeps. That runs about 3 s of
		// posted delays and gives background threads about 1.5 s to post their results.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void print(View v) {
		// Hidden and gone subtrees are skipped whole. Only non-empty text views are printed, in
		// tree order.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
