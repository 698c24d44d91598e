// Stand-in for the logging library (logging.Logger): writes to android.util.Log.
package logging;

import android.util.Log;

public class Logger {
	private static final String TAG = "Scene";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
