/*
 * Passes an event id to SdkAgent.onEvent; a null context drops the event instead of reaching the
 * SDK.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import com.sdk.core.SdkAgent;

public class EventTracker {
    public static void onEvent(Context context, String eventId) {
        if (context != null) {
            SdkAgent.onEvent(context, eventId);
        }
    }
}
