/*
 * Click listener that just closes SongdexDescriptionActivity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class DescriptionBackListener implements View.OnClickListener {
    final SongdexDescriptionActivity activity;

    DescriptionBackListener(SongdexDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
