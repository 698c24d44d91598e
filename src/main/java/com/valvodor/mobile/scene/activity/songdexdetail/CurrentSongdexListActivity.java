/*
 * Lists songdexes for the user, either the ones already held in AppSession.currentSongdexes or,
 * when opened with FROM_WHERE 0, a set fetched by LoadOfflineSongdexTask while a loading panel is
 * shown. initData decides between the two paths and sets the noData flag, which the rest of the
 * class reads. showLoading, hideLoading, showError and showEmpty switch between the loading and
 * error panels. A tap on the error panel goes to EmptyViewClickListener, and removal runs through
 * SongdexRemoveTask with a SongdexRemoveCallback. removeSongdex drops an entry from a list by id.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public class CurrentSongdexListActivity extends BaseActivity {
    /**
     * Set to true only when FROM_WHERE is 0 and no session list was taken; it then selects the
     * offline loading path instead of the adapter.
     */
    boolean noData = false;
    Handler handler = new CurrentSongdexHandler(this);
    ArrayList songdexList;
    ListView listView;
    SongdexListAdapter adapter;

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Written again on every resume, so NavState.currentScreen reads 23 whenever this screen
        // returns to the front.
        NavState.currentScreen = 23;
    }

    /**
     * Matches on id, not object identity, and removes only the first match. For example, ids [4,
     * 7, 7] with a songdex of id 7 leave [4, 7]. A null songdex, a null list or an empty list
     * changes nothing.
     */
    void removeSongdex(Songdex songdex, List list) {
        int i = 0;
        if (songdex != null && list != null && list.size() > 0) {
            while (true) {
                if (i < list.size()) {
                    if (((Songdex) list.get(i)).id == songdex.id) {
                        list.remove(i);
                        return;
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    void loadSongdexDetail(boolean z, Songdex songdex) {
        // The callback keeps the songdex so the task's result can be tied back to it; the task
        // itself gets only this activity and the callback.
        SongdexRemoveCallback songdexRemoveCallback = new SongdexRemoveCallback(this, songdex);
        AsyncUtil.execute(new SongdexRemoveTask(this, songdexRemoveCallback));
    }

    private void loadOfflineSongdex() {
        AsyncUtil.execute(new LoadOfflineSongdexTask(this));
    }

    final void showError() {
        this.errorLayout.setVisibility(View.VISIBLE);
        // Hiding the loading panel here means a failed load never leaves both panels visible.
        hideLoading();
    }

    private void showLoading() {
        // The error panel is hidden first, so a retry from the error state shows only the spinner.
        this.errorLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        this.loadingLayout.setVisibility(View.GONE);
    }

    final void showEmpty() {
        // Restarts the same offline load used when the screen first opens, so it serves as a
        // retry.
        showLoading();
        loadOfflineSongdex();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.current_songdex_list;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.offline_songdex_list_root);
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        // A missing extra counts as 1, which is one of the session-list paths.
        int fromWhere = intent.getIntExtra("FROM_WHERE", 1);
        // Entry points 1 and 2 show the songdexes already held in the session
        if (fromWhere == 1 || fromWhere == 2) {
            this.songdexList = AppSession.currentSongdexes;
        } else {
            this.songdexList = null;
        }
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        this.errorLayout = (RelativeLayout) findViewById(R.id.load_error);
        // With an empty or absent list, FROM_WHERE 0 sets up the offline load and any other value
        // closes the screen. finish() does not return early, so the setup below still runs.
        if (this.songdexList == null || this.songdexList.size() == 0) {
            if (fromWhere == 0) {
                this.noData = true;
            } else {
                this.noData = false;
            }
            if (!this.noData) {
                finish();
            }
        }
        this.errorLayout.setOnClickListener(new EmptyViewClickListener(this));
        this.listView = (ListView) findViewById(R.id.offline_songdex_list_data_list);
        this.listView.setOnItemClickListener(new SongdexItemClickListener(this));
        if (this.noData) {
            showLoading();
            loadOfflineSongdex();
        } else {
            // Only the session list reaches the adapter; the offline path leaves adapter null
            // until its task fills it.
            this.adapter = new SongdexListAdapter(this, android.R.layout.simple_expandable_list_item_1, this.songdexList);
            this.listView.setAdapter(this.adapter);
            // A value of -1, which is also the default when the extra is absent, leaves the list
            // at its top.
            int selectedIndex = intent.getIntExtra("SELECT_SONGDEX_INDEX", -1);
            if (selectedIndex != -1) {
                this.listView.setSelection(selectedIndex);
            }
        }
        setHeaderTitle(R.string.songdex_list);
    }
}
