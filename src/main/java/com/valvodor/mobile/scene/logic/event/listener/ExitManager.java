/*
 * Cancels the pending auto-stop alarm through the application context when the app exits.
 */
package com.valvodor.mobile.scene.logic.event.listener;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;

/**
 * Releases what would outlive the app on exit: the pending auto-stop alarm.
 */
public class ExitManager {
    public static void release() {
        AutoStopReceiver.cancel(SceneApp.getInstance().getContext());
    }
}
