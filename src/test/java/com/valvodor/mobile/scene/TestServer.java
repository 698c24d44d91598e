/*
 * Wraps the stub server for tests as fixed constants plus start, stop and reset, which tests call
 * in their setup. The stub's audio URL is registered with the shadow media player, so playing the
 * stub song has a known length.
 */
package com.valvodor.mobile.scene;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Starts the stub server (stubs/server) for tests on the port R.string.server_url names. */
public class TestServer {
	public static final int PORT = 18089;
	public static final String URL = "http://127.0.0.1:" + PORT + "/";
	public static final String AUDIO_URL = URL + "files/song.wav";

	/** Idempotent; also registers the media info (10 s) of the stub's audio URL for the shadow MediaPlayer. */
	public static String start() {
		try {
			StubServer.start(PORT);
		} catch (Exception e) {
			// Start failures become an unchecked exception, so callers, including setup methods,
			// need no throws clause.
			throw new IllegalStateException(e);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_URL), new ShadowMediaPlayer.MediaInfo(10000, 0));
		return URL;
	}

	/** Stops the server (calls then fail as with no network); start() starts it anew. */
	public static void stop() {
		StubServer.stop(PORT);
	}

	/** start(), then drops every change earlier tests made to the server's data. */
	public static String reset() {
		start();
		StubServer.reset(PORT);
		return URL;
	}
}
