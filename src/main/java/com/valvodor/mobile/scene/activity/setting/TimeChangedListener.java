/*
 * Keeps the activity's selectedTime equal to the time shown in the picker.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	final AutoStartTimePickerActivity activity;

	TimeChangedListener(AutoStartTimePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * A picked time is its next occurrence: today at that hour and minute (scheduleAutoStart rolls
	 * a past one to tomorrow).
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Starting from now keeps today's date; picking 07:30 at 09:00 gives 07:30:00.000 today,
		// which is already past.
		activity.selectedTime.setTimeInMillis(System.currentTimeMillis());
		activity.selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.selectedTime.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed, so the time falls exactly on the picked minute.
		activity.selectedTime.set(Calendar.SECOND, 0);
		activity.selectedTime.set(Calendar.MILLISECOND, 0);
	}
}
