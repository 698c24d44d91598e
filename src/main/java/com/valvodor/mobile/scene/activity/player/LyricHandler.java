/*
 * Rebuilds the lyric panel for the session's current song each time a message arrives. A song with
 * lyric lines shows the lyric container and gets a fresh adapter over those lines, while a song
 * without lines shows the no-lyric view instead. PlayerActivity posts the messages and owns the
 * views this reads, and nothing happens when no song is current.
 */
package com.valvodor.mobile.scene.activity.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.model.Lyric;
import com.valvodor.mobile.scene.model.Song;

class LyricHandler extends Handler {

	final PlayerActivity activity;

	LyricHandler(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The handler is created in onCreate, so this runs on the UI thread and may touch views
		// directly.
		if (AppSession.getCurrentSong() != null) {
			Song currSong = AppSession.getCurrentSong();
			Lyric currLyric = currSong.lyric;

			View playerxLyricContainer = activity.rootView
					.findViewById(R.id.playerx_lyric_container);
			View playerxNoLyric = activity.rootView
					.findViewById(R.id.playerx_no_lyric);

			if (currLyric != null && currLyric.getContentList() != null
					&& !currLyric.getContentList().isEmpty()) {

				playerxLyricContainer.setVisibility(View.VISIBLE);
				playerxNoLyric.setVisibility(View.GONE);

				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						activity, R.layout.player_lyric_item,
						currLyric.getContentList());
				// lyricViews becomes null after clearReferences in onDestroy, so the adapter is
				// set only while the holder and its list exist.
				if (activity.lyricViews != null
						&& activity.lyricViews.lyricList != null) {
					activity.lyricViews.lyricList.setAdapter(arrayAdapter);
				}
			} else {
				// 没有歌词
				playerxLyricContainer.setVisibility(View.GONE);
				playerxNoLyric.setVisibility(View.VISIBLE);
			}

		}
	}
}
