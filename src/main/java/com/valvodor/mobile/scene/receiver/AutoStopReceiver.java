/*
 * schedule and cancel build the same PendingIntent, so each schedule replaces the previous alarm
 * and cancel removes it. When the alarm fires, onReceive stops playback and the player service.
 */
package com.valvodor.mobile.scene.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.player.PlayerController;

/**
 * Stops playback at the auto-stop time set from the side menu.
 */
public class AutoStopReceiver extends BroadcastReceiver {

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, AutoStopReceiver.class);
        // Request code 0 and an identical explicit intent make every call return the same
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(Context context, long timeMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, so timeMillis must be an
        // absolute time, not a delay.
        am.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent(context));
    }

    public static void cancel(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerController.stopPlayback();
    }
}
