/*
 * Polls up to 1000 times with 10 ms sleeps, about 10 s in all. If the condition never holds it
 * returns without failing, leaving the caller's assertions to report it. A final idle runs work
 * that was posted after the condition became true.
 */
package com.valvodor.mobile.scene;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds (background tasks post their results there). */
public class LooperWait {
	public static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
