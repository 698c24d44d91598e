/*
 * Fixed message screen that reuses the message_screen layout, puts the forgot-password hint into
 * its text view, and finishes from back(View), whose signature fits a layout click handler. It
 * keeps no state, so start() is all a caller needs.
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
 * How to get a forgotten password back.
 */
public class ForgotPasswordActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_screen);
        ((TextView) findViewById(R.id.message_text)).setText(R.string.forgot_password_hint);
    }

    public void back(View view) {
        finish();
    }
}
