/*
 * Schedules a one-shot alarm that wakes the device for a broadcast to the receiver class.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the alarm that sends the broadcast to the receiver class at the given time.
 */
class AutoStartScheduler {
	static void schedule(Context context, long startTime, Class<?> receiver) {
		// Request code 0 with FLAG_UPDATE_CURRENT gives one PendingIntent per receiver class, so a
		// new schedule replaces the earlier alarm instead of adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, startTime, pi);
	}
}
