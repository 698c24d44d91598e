/*
 * Acts on the current song's cache state when tapped. A cached song is uncached and the button
 * reset, a song already caching or waiting gets a wait toast, and any other song is queued for
 * caching with the button showing a loading image. Nothing happens when no song is current.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.session.AppSession;

class DownloadClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	DownloadClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Song song = AppSession.getCurrentSong();
		if (song == null) {
			return;
		}
		if (song.cacheStatus == CacheStatus.CACHED) {
			song.cacheStatus = CacheStatus.CACHE_NONEED;
			activity.deleteCachedSong(song.id, song.name);
			activity.downloadButton.setImageResource(R.drawable.player_download_normal);
		} else if (song.cacheStatus == CacheStatus.CACHEING || song.cacheStatus == CacheStatus.CACHE_WAITING) {
			ToastHelper.show("正在缓存，请稍等");
		} else {
			SongActionManager.updateCache(song, false);
			activity.downloadButton.setImageResource(R.drawable.loading_for_player);
		}
	}
}
