/*
 * start copies the song, songdex and user ids from the session into the intent when it is called.
 * onHandleIntent sends them later on the IntentService worker thread, so the log names the song
 * that was current when start ran.
 */
package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.ApiClient;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.session.AppSession;

/**
 * Posts the play log of the current song (with its songdex and the user, if any).
 */
public class LogIntentService extends IntentService {

	public LogIntentService() {
		super("LogIntentService");
	}

	public static void start() {
		Song song = AppSession.getCurrentSong();
		// With no current song, nothing is queued.
		if (song == null) {
			return;
		}
		Songdex songdex = AppSession.getCurrentSongdex();
		User user = AppSession.getCurrentUser();
		Context context = SceneApp.getInstance().getContext();
		// A missing songdex is sent as id 0 and a missing user as a null id.
		context.startService(new Intent(context, LogIntentService.class)
				.putExtra("songId", song.id)
				.putExtra("songdexId", songdex != null ? songdex.id : 0L)
				.putExtra("userId", user != null ? user.userId : null));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			// The defaults of 0 match the values start puts in when there is nothing to report.
			ApiClient.sendPlayLog(intent.getStringExtra("userId"), intent.getLongExtra("songId", 0),
					intent.getLongExtra("songdexId", 0));
		}
	}
}
