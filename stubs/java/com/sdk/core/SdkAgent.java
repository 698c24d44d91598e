// Stand-in for the analytics SDK agent (com.sdk.core.SdkAgent): a plain version that writes each
// event to the log instead of sending it.
package com.sdk.core;

import android.content.Context;
import android.util.Log;

public class SdkAgent {
	public static void init(Context context) {
		Log.d("SdkAgent", "init " + context.getPackageName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d("SdkAgent", eventId);
	}
}
