/*
 * Requires the INTENT_SONGDEX extra and finishes at once without it. It shows the like count in
 * the header and fetches the likers on a background thread. On success it binds them to the list;
 * on failure it shows a network warning. The back button is the only registered click source, so
 * onClick just finishes.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AsyncUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked (praised) the INTENT_SONGDEX songdex.
 */
public class SongdexLikedUserActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.songdex_liked_user_list;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.songdex_liked_user_root);
    }

    @Override
    protected void initData(Bundle bundle) {
        findViewById(R.id.general_header_left_btn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.songdex_liked_user_listview);
        final Songdex songdex = getIntent().getParcelableExtra("INTENT_SONGDEX");
        // Finish and return before anything reads the songdex, because every following step
        // depends on it.
        if (songdex == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.general_header_title)).setText(songdex.upCount + "人赞过");
        // The header text was set from upCount just above, so 12 gives "12人赞过" even before the
        // users arrive.
        AsyncUtil.execute(new AsyncTask<Object, Object, List>() {
            protected List doInBackground(Object... params) {
                // At least 50 users are requested: upCount 12 asks for 50 and upCount 80 asks for
                // 80.
                return SongdexApi.getLikedUsers(songdex.id, 0, Math.max(songdex.upCount, 50));
            }

            protected void onPostExecute(List users) {
                // A null list means the request failed; the list view stays empty.
                if (users == null) {
                    ToastHelper.show(R.string.network_warning);
                    return;
                }
                // The activity is passed both as the context and as a second argument, and the
                // users are copied into a new list.
                listView.setAdapter(new SongdexLikedUserAdapter(SongdexLikedUserActivity.this, SongdexLikedUserActivity.this,
                        android.R.layout.simple_expandable_list_item_1, new ArrayList(users)));
            }
        });
    }

    public void onClick(View v) {
        finish();
    }
}
