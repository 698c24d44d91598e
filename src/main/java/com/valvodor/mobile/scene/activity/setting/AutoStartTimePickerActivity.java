/*
 * Lets the user pick a time of day for the app to start automatically and stores that time as
 * epoch milliseconds under KEY_AUTO_START_TIME. initView loads the stored value, or the current
 * time if none is stored, into selectedTime and shows its hour and minute in the picker. ok hands
 * selectedTime to scheduleAutoStart, which moves it forward to a future moment, saves it,
 * schedules the start and shows a toast with the time left. closeFunction writes -1 as the "off"
 * value.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.receiver.AutoStartReceiver;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Calendar;

/**
 * 开启闹钟..
 * 
 */
public class AutoStartTimePickerActivity extends BaseActivity {

    /**
     * Holds a full date and time, not just hour and minute. initView creates it, and ok reads it
     * when scheduling.
     */
    Calendar selectedTime;

    public static void launch(Context context) {
        final Intent intent = new Intent(context,
                AutoStartTimePickerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Works on a copy so the add below never shifts selectedTime. Example: 07:00 picked at 23:30
     * has already passed, so it becomes 07:00 the next day; a saved date days old rolls on to its
     * next occurrence.
     */
    private void scheduleAutoStart(Calendar time) {
        final Calendar alarmCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(time.getTimeInMillis());
        // 早于当前时间则逐日顺延
        final Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        while (alarmCal.before(nowCal)) {
            alarmCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The rolled-forward value is what gets saved, so the next visit shows a time that is
        // still in the future.
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_START_TIME,
                alarmCal.getTimeInMillis());
        // 设置闹钟
        final long startTime = alarmCal.getTimeInMillis();
        AutoStartScheduler.schedule(getApplicationContext(), startTime,
                AutoStartReceiver.class);

        // The loop keeps alarmCal at or after nowCal, so ms is never negative. Example: 2h05m30s
        // left gives s=7530, h=2, m=125-120=5 and ss=30, so the toast shows hours and minutes.
        // With 45s left, h and m are both 0, so the seconds branch is used.
        final long ms = startTime - nowCal.getTimeInMillis();
        final long s = ms / 1000;
        final long h = s / 3600;
        final long m = (s / 60) - h * 60;
        final long ss = s % 60;
        String timeLeft = "晴空电台 将在";
        if (h > 0) {
            timeLeft = StringUtil.join(new Object[]{timeLeft, h, "小时", m, "分钟后启动:)"}, 20);
        } else if (m > 0) {
            timeLeft = StringUtil.join(new Object[]{timeLeft, m, "分钟后启动:)"}, 20);
        } else {
            timeLeft = StringUtil.join(new Object[]{timeLeft, ss, "秒后启动:)"}, 20);
        }
        ToastHelper.showToast(timeLeft);
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auto_start_time_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleRes(R.string.music_alarm);

        selectedTime = Calendar.getInstance();
        // The -1L default means nothing is stored, and the picker then starts at the current time.
        final long savedTime = (Long) PreferenceManager.get(
                PreferenceKeys.KEY_AUTO_START_TIME, -1L);
        selectedTime.setTimeInMillis(savedTime == -1L ? System
                .currentTimeMillis() : savedTime);

        final TimePicker timePicker = (TimePicker) findViewById(R.id.auto_start_time_picker_picker);
        timePicker.setCurrentHour(selectedTime.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selectedTime.get(Calendar.MINUTE));

        timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
        // Blocking descendant focus keeps the picker's inner text fields from taking focus and
        // typed input.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Takes a View so it can act as a button click handler. It closes the screen right after
     * scheduling.
     */
    public void ok(View button) {
        scheduleAutoStart(selectedTime);
        finish();
    }

    public void closeFunction(View button) {
        // Saves -1 as the "off" marker and closes the screen.
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_START_TIME, -1);
        finish();
    }
}
