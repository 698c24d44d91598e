/*
 * Message screen shown instead of the player. It reuses message_screen with the not-playing text
 * and finishes from back(View), whose signature fits a layout click handler; start() opens it from
 * any Context.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;

/**
 * Shown by the player button when nothing is playing.
 */
public class NotPlayingActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotPlayingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_screen);
        ((TextView) findViewById(R.id.message_text)).setText(R.string.not_playing);
    }

    public void back(View view) {
        finish();
    }
}
