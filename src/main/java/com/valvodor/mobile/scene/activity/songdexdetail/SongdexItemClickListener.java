/*
 * Handles a tap on a songdex in CurrentSongdexListActivity. Online, the activity loads the detail.
 * Offline, a songdex that PlaylistManager accepts becomes the playlist from its first song,
 * playback starts and the player opens. Anything else shows a network warning.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.AdapterView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

class SongdexItemClickListener implements AdapterView.OnItemClickListener {
    final CurrentSongdexListActivity activity;

    SongdexItemClickListener(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Songdex songdex = (Songdex) parent.getItemAtPosition(position);
        if (NetworkUtil.isConnected()) {
            activity.loadSongdexDetail(true, songdex);
        } else if (PlaylistManager.isValid(songdex)) {
            // Offline, the kept songdex plays from its cached songs.
            PlaylistManager.setPlaylist(songdex, 0);
            // The playlist is set before playback starts, and the player screen opens after that.
            PlayerController.play();
            activity.openPlayer();
        } else {
            ToastHelper.show(R.string.network_warning);
        }
    }
}
