/*
 * Shows the description of one songdex, passed as the INTENT_SONGDEX Parcelable extra. The header
 * title is set to the songdex title, and a ProgressWebView loads a server page whose path is built
 * from the songdex id and author id. For example, id 7 and author 9 give server_url +
 * "ugc/7/user/9?sodesc=true". If the extra is missing, the title and page are left unset. Each
 * resume records screen 22 in NavState.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.NavState;

public class SongdexDescriptionActivity extends BaseActivity {
    private void initBackButton() {
        ((ImageButton) findViewById(R.id.general_header_left_btn)).setOnClickListener(new DescriptionBackListener(this));
    }

    private void loadDescription() {
        Songdex songdex = (Songdex) getIntent().getParcelableExtra("INTENT_SONGDEX");
        // Without the extra, neither the title nor the web page is set, leaving the layout's
        // defaults.
        if (songdex != null) {
            ((TextView) findViewById(R.id.general_header_title)).setText(songdex.title);
            ((ProgressWebView) findViewById(R.id.songdex_dexcription_webview)).loadUrl(getString(R.string.server_url) + String.format("ugc/%d/user/%d", songdex.id, songdex.authorId) + "?sodesc=true");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.songdex_description;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.songdex_description_root);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The back button is wired first, so it works even when no songdex was passed.
        initBackButton();
        loadDescription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NavState.currentScreen = 22;
    }
}
