/*
 * Wraps a call to LoginActivity.onPlatformLogin with a fixed platform name, so it can be passed
 * anywhere a Runnable is taken.
 */
package com.valvodor.mobile.scene.activity.login;

class PlatformLoginRunnable implements Runnable {
	final LoginActivity activity;
	final String platformName;

	PlatformLoginRunnable(LoginActivity activity, String platformName) {
		this.activity = activity;
		this.platformName = platformName;
	}

	@Override
	public void run() {
		activity.onPlatformLogin(platformName);
	}
}
