/*
 * Reuses SongdexDescriptionActivity's layout and setup. It then sets the header title from the
 * intent and loads the intent's URL into the same ProgressWebView.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;

/**
 * A web page with its title, given as INTENT_SONGDEX_EXTRA_TITLE and INTENT_SONGDEX_EXTRA_URL.
 */
public class SongdexExtraInfoActivity extends SongdexDescriptionActivity {
    @Override
    protected void initData(Bundle bundle) {
        // The superclass runs first, so the title and page set here come after its own setup.
        super.initData(bundle);
        ((TextView) findViewById(R.id.general_header_title)).setText(getIntent().getStringExtra("INTENT_SONGDEX_EXTRA_TITLE"));
        ((ProgressWebView) findViewById(R.id.songdex_dexcription_webview)).loadUrl(getIntent().getStringExtra("INTENT_SONGDEX_EXTRA_URL"));
    }
}
