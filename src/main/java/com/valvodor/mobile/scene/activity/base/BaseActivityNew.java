package com.valvodor.mobile.scene.activity.base;

import android.app.Activity;

/**
 * Plain Activity base of the player screen.
 */
public class BaseActivityNew extends Activity {
}
