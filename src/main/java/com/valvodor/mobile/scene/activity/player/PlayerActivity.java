/*
 * Drives the full-screen player, mostly from the current song and songdex kept in AppSession. The
 * player service is bound in onStart and unbound in onStop, and once bound its PlaybackState fills
 * the title, duration, progress, cover and play icon, while a playback listener pushes later
 * changes. Cache broadcasts reach the onSongCache methods through a receiver that lives from
 * onCreate to onDestroy and switches the download button image. Lyrics sit in a sliding right
 * panel: LyricHandler messages rebuild the list, and updateProgress keeps the current line checked
 * and centred. initViews must run before anything that reads rootView, albumCover, progressBar or
 * downloadButton.
 */
package com.valvodor.mobile.scene.activity.player;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.session.SongdexSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.activity.base.BaseActivityNew;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexSingleDetailActivity;
import com.valvodor.mobile.scene.binder.PlayerServiceBinder;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.component.ui.CircleImageView;
import com.valvodor.mobile.scene.component.ui.SlidingLayer;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.model.Lyric;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlaybackState;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CleanupManager;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.LogUtils;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.TimeFormatter;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import logging.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseActivityNew {

	public static String cachePercentAction = "PLAYER_CACHE_PERCENT";

	/**
	 * Set first in initViews because LyricHandler and LyricViewHolder look up lyric views through
	 * it, and cleared in onDestroy.
	 */
	View rootView;
	/**
	 * Posting through this handler moves lyric rebuilds onto the UI thread, and onPause drops any
	 * that are still queued.
	 */
	private Handler lyricHandler;
	/**
	 * Non-null only between onPlayerServiceBound and unbinding or disconnection, and every reader
	 * here checks it for null first.
	 */
	PlayerServiceBinder playerService;
	LyricViewHolder lyricViews;
	ImageButton downloadButton;
	/**
	 * Held only while registered, because registerNotificationReceiver drops it when register
	 * fails, so unregistering never targets a receiver that was not added.
	 */
	private PlayerNotificationReceiver playerReceiver = null;

	private ServiceConnection serviceConnection = null;

	private SeekBar progressBar = null;
	SeekBar backgroundSeekBar = null;
	CircleImageView albumCover = null;

	/**
	 * True between onResume and onPause.
	 */
	private boolean resumed = false;

	/**
	 * The background last applied to the like button, which updateLikeButton compares against so
	 * it only redraws when the state changes.
	 */
	private int likeIconRes = R.drawable.pa_like_general;

	private void showRedChannelBackground() {
		RelativeLayout player_songdex_cover_bg = (RelativeLayout) findViewById(R.id.player_songdex_cover_bg);
		Logger.log("===================设置红心或者频道背景");
		player_songdex_cover_bg.setBackgroundColor(getResources().getColor(
				R.color.player_red_channel_color));
	}

	/**
	 * A liked song or the red-channel songdex gets the solid red background and returns early, so
	 * the songdex cover image is not loaded in that case.
	 */
	final void loadSongdexCover() {
		if (applyRedChannelIfLiked()) {
			return;
		}
		Songdex currSongdex = SongdexSession.getSongdex();
		if (currSongdex != null && currSongdex.coverUrl != null) {
			ImageView iv_player_album_cover = (ImageView) findViewById(R.id.iv_player_album_cover);
			ImageLoader.getInstance().displayImage(currSongdex.coverUrl,
					iv_player_album_cover, ImageOptions.songdexCoverOptions(),
					new SongdexCoverLoadListener(this));
		}
	}

	final void openSongdexShare() {
		Song currSong = AppSession.getCurrentSong();
		if (currSong == null) {
			return;
		}

		Songdex currSongdex = AppSession.getCurrentSongdex();
		if (currSongdex == null || currSongdex.songList == null
				|| currSongdex.songList.size() <= 0) {
			return;
		}

		// Finds the current song in the songdex by id, and pos stays 0 when it is absent; for
		// example, a match at element 3 opens the share dialog at 3.
		int pos = 0;
		for (int i = 0; i < currSongdex.songList.size(); ++i) {
			Song temp = currSongdex.songList.get(i);
			if (temp != null && currSong.id == temp.id) {
				pos = i;
				break;
			}
		}

		SongdexDetailShareActivity.showShareDialog(this, currSongdex, pos);
	}

	/**
	 * ACTION_STARTED refreshes cover, info, icons, like, scene name, title and progress for the
	 * new song, while pause and resume only swap the play/pause icon and cover rotation.
	 */
	void handleAction(int action) {

		switch (action) {
		case PlayerServiceNew.ACTION_STARTED:
			updateSongInfo();
			startPlayback();
			refreshPlayerUi();
			break;
		case PlayerServiceNew.ACTION_PAUSED:
			setPlayPauseIcon(true);
			break;
		case PlayerServiceNew.ACTION_RESUMED:
			setPlayPauseIcon(false);
			break;
		default:
			break;

		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so cache events still update the
	 * button while the activity is stopped.
	 */
	private BroadcastReceiver cacheEventReceiver = new CacheEventReceiver(this);

	/**
	 * Only reacts when the event's id matches the current song. Events for other songs, or with no
	 * current song, are ignored.
	 */
	final void onSongCacheStart(long songID, String songName) {
		Song currSong = AppSession.getCurrentSong();
		if (currSong != null && currSong.id == songID) {
			Logger.log("播放器 当前播放歌曲缓存开始   " + currSong.name);
			downloadButton.setImageDrawable(getResources().getDrawable(
					R.drawable.player_download_ing));
		}
	}

	@TargetApi(10)
	void showOptionsDialog(final View anchor) {
		AlertDialog alertDialog = DialogUtils.createAlertDialogBuilder(this)
				.setItems(R.array.player_options_menu,
						new OptionsDialogClickListener(this)).create();
		alertDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
		alertDialog.show();
	}

	void onPlayerServiceBound(PlayerServiceBinder service) {
		if (AppSession.isDebug()) {
			LogUtils.debug("PlayerActivity", "player service connected");
		}
		// Stored before the refresh calls because refreshPlayerUi and refreshAlbumCover read the
		// playback state through this binder.
		this.playerService = service;
		refreshPlayerUi();
		refreshAlbumCover();
		// The listener is attached after the first refresh so later state changes keep the screen
		// current.
		registerPlayerListener();
		updateLikeButton();
		updateSceneName();
	}

	void applyPlayState(PlaybackState playState) {
		if (playState != null) {
			loadAlbumCover(playState.coverUrl);
			setPlayPauseIcon(playState.paused);
		}
	}

	private void loadAlbumCover(String imageUrl) {
		if (imageUrl != null) {
			// Looked up again if absent, so a cover can still be shown when this runs before the
			// field is set.
			if (albumCover == null) {
				albumCover = (CircleImageView) this
						.findViewById(R.id.player_album_cover);
			}
			ImageLoader.getInstance().displayImage(imageUrl, albumCover,
					ImageOptions.albumCoverOptions(), new AlbumCoverLoadListener(this));

		}
	}

	void setLoopingIcon(boolean isLooping) {
		int imageId = isLooping ? R.drawable.pa_looping_selected
				: R.drawable.pa_looping;
		((ImageButton) findViewById(R.id.player_btn_looping))
				.setImageResource(imageId);
	}

	final void onSongCacheFail(long songID, String songName) {
		Song currSong = AppSession.getCurrentSong();
		if (currSong != null && currSong.id == songID) {
			Logger.log("播放器 当前播放歌曲缓存失败   " + currSong.name);
			downloadButton.setImageDrawable(getResources().getDrawable(
					R.drawable.player_download_fail));
			// The in-memory song is marked failed before CacheFailTask receives it off the UI
			// thread.
			currSong.cacheStatus = CacheStatus.CACHE_FAIL;
			AsyncUtil.execute(new CacheFailTask(this, currSong));
		}
	}

	@TargetApi(11)
	void showOptionsPopup(View anchor) {
		ListPopupWindow popup = new ListPopupWindow(this);
		String[] items = getResources().getStringArray(
				R.array.player_options_menu);

		popup.setOnItemClickListener(new OptionsPopupItemClickListener(this, popup));

		popup.setAdapter(new ArrayAdapter<String>(this,
				R.layout.general_options_menu, items));
		if (anchor != null) {
			popup.setAnchorView(anchor);
		}
		// The width is 150 density-independent units, so a density of 2.0 gives 300 pixels.
		popup.setWidth((int) (NetworkUtils.getDensity() * 150.0F));
		popup.show();

	}

	void updateProgress(PlaybackState playState) {
		if (playState != null) {
			// position is in milliseconds, matching the max set from duration in refreshPlayerUi,
			// and the label shows whole seconds; for example 125000 ms is formatted from 125.
			progressBar.setProgress(playState.position);
			TextView cur = (TextView) this.findViewById(R.id.player_time_progress);
			cur.setText(TimeFormatter.format(playState.position / 1000));
			if (lyricViews != null && lyricViews.lyricList != null) {
				// The current lyric line is checked, then scrolled to half the list height from
				// the top so it stays near the middle.
				lyricViews.lyricList.setItemChecked(playState.lyricIndex,
						true);
				lyricViews.lyricList.requestFocusFromTouch();
				lyricViews.lyricList.setSelectionFromTop(
						playState.lyricIndex,
						lyricViews.lyricList.getHeight() / 2);
			}
		}
	}

	private void setPlayPauseIcon(boolean paused) {
		// A paused player shows the play icon and stops the cover spinning, while a running one
		// shows pause and spins it; albumCover must already be set by initViews.
		int imageId = paused ? R.drawable.pa_play : R.drawable.pa_pause;
		((ImageButton) findViewById(R.id.player_btn_pause))
				.setImageResource(imageId);
		if (paused) {
			albumCover.setRotating(false);
		} else {
			albumCover.setRotating(true);
		}
	}

	final void onSongCacheFinished(long songID, String name) {
		Song currSong = AppSession.getCurrentSong();
		if (currSong != null && currSong.id == songID) {
			Logger.log("播放器 当前播放歌曲缓存完成   " + currSong.name);
			downloadButton.setImageDrawable(getResources().getDrawable(
					R.drawable.player_download_finished));
			ToastHelper.show(currSong.name + "缓存完成");
		}
	}

	final void toggleLike(View v) {

		Song currSong = AppSession.getCurrentSong();
		if (currSong != null) {

			// A signed-out user only gets a warning, and neither the like state nor the icon
			// changes.
			if (!SceneUtil.isLoggedIn()) {
				DialogUtils.showWarningDialog(
						this,
						this.getResources().getString(
								R.string.cache_liked_song_after_login), false);
				return;
			}

			// Read before the toggle so the new icon reflects the opposite of the state the user
			// tapped on.
			final boolean doLike = !currSong.isLiked;
			SongActionManager.toggleLike(currSong);
			likeIconRes = doLike ? R.drawable.pa_like
					: R.drawable.pa_like_general;
			v.setBackgroundResource(likeIconRes);
		}
	}

	private void initViews() {
		// rootView must be set before initLyricList, since LyricViewHolder.bindViews searches
		// inside it.
		this.rootView = this.findViewById(R.id.player_activity_root);
		this.initLyricList();
		this.initButtons();
		this.initTitleButtons();
		this.initRightPanel();

		// 背景进度条
		backgroundSeekBar = (SeekBar) this
				.findViewById(R.id.player_progress_seekbar_background);
		// Two stacked seek bars: the background one and the one the user drags each get their own
		// touch listener.
		backgroundSeekBar.setThumb(getResources().getDrawable(
				R.drawable.seekbar_thumb));
		backgroundSeekBar.setOnTouchListener(new BackgroundSeekBarTouchListener(this));
		// 实际操作进度条
		progressBar = (SeekBar) this.findViewById(R.id.player_progress_seekbar);
		progressBar.setThumb(getResources().getDrawable(
				R.drawable.seekbar_thumb));
		progressBar.setOnTouchListener(new ProgressSeekBarTouchListener(this));
		// 圆形唱片图像
		albumCover = (CircleImageView) this.findViewById(R.id.player_album_cover);
	}

	/**
	 * Asks the cache side, by broadcast, to delete one song identified by id and name, and any
	 * failure while sending is caught and ignored.
	 */
	final void deleteCachedSong(long songID,String songName){
		try {
			Intent intent = new Intent(BroadcastAction.DEL_CACHE_ONE_SONG.name());
			intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", songID);
			intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME", songName);

			SceneApp.getInstance().getContext()
					.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	private void initButtons() {

		((ImageButton) findViewById(R.id.player_btn_looping))
				.setOnClickListener(new LoopingClickListener(this));

		((ImageButton) findViewById(R.id.player_btn_pre))
				.setOnClickListener(new PrevClickListener(
						this));

		((ImageButton) findViewById(R.id.player_btn_pause))
				.setOnClickListener(new PauseClickListener(this));

		((ImageButton) findViewById(R.id.player_btn_next))
				.setOnClickListener(new NextClickListener(
						this));

		((ImageButton) findViewById(R.id.player_btn_like))
				.setOnClickListener(new LikeClickListener(this));

		downloadButton = (ImageButton) findViewById(R.id.ib_download);

		Song currSong = AppSession.getCurrentSong();

		if (currSong != null) {

			// The stored copy's cache status wins and is written back so the session song agrees
			// with it, and the session value is used only when the store has no entry.
			Song newSong = SongStore.getInstance().getSong(currSong.id);
			CacheStatus caStat = null;
			if (newSong != null) {
				caStat = newSong.cacheStatus;
				currSong.cacheStatus = caStat;
			} else {
				caStat = currSong.cacheStatus;
			}
			// CACHE_NONEED and UN_CACHED keep the layout's default image, while fail, caching,
			// waiting and cached each get their own image.
			if (caStat.getValue() != CacheStatus.CACHE_NONEED.getValue()
					&& caStat.getValue() != CacheStatus.UN_CACHED.getValue()) {
				// 歌曲已缓存或者正在缓存
				if (caStat.getValue() == CacheStatus.CACHE_FAIL.getValue()) {

					downloadButton.setImageDrawable(getResources().getDrawable(
							R.drawable.player_download_fail));
				} else if (caStat.getValue() == CacheStatus.CACHE_WAITING.getValue()
						|| caStat.getValue() == CacheStatus.CACHEING.getValue()) {
					// 缓存中或者等待网络可用

					if (caStat.getValue() == CacheStatus.CACHEING.getValue()) {
						downloadButton.setImageDrawable(getResources()
								.getDrawable(R.drawable.player_download_ing));
					} else if (caStat.getValue() == CacheStatus.CACHE_WAITING.getValue()) {
						// 等待网络
						downloadButton.setImageDrawable(getResources()
								.getDrawable(R.drawable.loading_for_player));
						// The waiting image is started as a frame animation, and if it is not an
						// AnimationDrawable the cast fails, is caught, and the image stays still.
						try {
							AnimationDrawable frameAnimaDrawable = (AnimationDrawable) downloadButton
									.getDrawable();
							frameAnimaDrawable.start();
						} catch (Exception er) {
						}
					}

				} else if (caStat.getValue() == CacheStatus.CACHED.getValue()) {
					// 歌曲已缓存
					downloadButton.setImageDrawable(getResources().getDrawable(
							R.drawable.player_download_finished));
				}
			}

			// 播放器点击下载
			downloadButton.setOnClickListener(new DownloadClickListener(this));
		}

	}

	private void initTitleButtons() {

		((ImageButton) findViewById(R.id.player_tilte_btn_left_top))
				.setOnClickListener(new TitleBackClickListener(this));

		((ImageButton) findViewById(R.id.player_tilte_btn_goto_songdexdetail))
				.setOnClickListener(new SongdexDetailClickListener(this));
	}

	private void initRightPanel() {
		// The lyric panel slides in from the right, closes on a tap and has no shadow.
		SlidingLayer lyricLayer = (SlidingLayer) findViewById(R.id.player_right_view);
		lyricLayer.setStickTo(SlidingLayer.STICK_TO_RIGHT);

		lyricLayer.setCloseOnTapEnabled(true);

		lyricLayer.setShadowWidth(0);
		lyricLayer.setShadowDrawable(null);

		((ImageButton) findViewById(R.id.player_tilte_btn_lyric))
				.setOnClickListener(new LyricButtonClickListener(this));

	}

	final void toggleLyricPanel() {
		SlidingLayer lyricLayer = (SlidingLayer) findViewById(R.id.player_right_view);

		View playerxLyricContainer = findViewById(R.id.playerx_lyric_container);
		View playerxNoLyric = findViewById(R.id.playerx_no_lyric);
		// When opening, the same non-empty lyric test as LyricHandler decides which view is
		// visible, so the panel is correct even before a lyric message has run.
		if (!lyricLayer.isOpened()) {
			Song currSong = AppSession.getCurrentSong();
			if (currSong != null && currSong.lyric != null
					&& currSong.lyric.getContentList() != null
					&& currSong.lyric.getContentList().size() > 0) {
				playerxLyricContainer.setVisibility(View.VISIBLE);
				playerxNoLyric.setVisibility(View.GONE);
			} else {
				playerxLyricContainer.setVisibility(View.GONE);
				playerxNoLyric.setVisibility(View.VISIBLE);
			}
			lyricLayer.openLayer(true);
		} else {
			lyricLayer.closeLayer(true);
		}
	}

	/**
	 * With no stored songdex list, only the current songdex is opened. Otherwise the detail opens
	 * at its index, or at 0 if it is not found or none is current.
	 */
	final void openSongdexDetail() {
		Songdex currSongdex = AppSession.getCurrentSongdex();
		ArrayList<Songdex> songdexList = new ArrayList<Songdex>();
		List<Songdex> songdexes = CleanupManager.getInstance().getSongdexList();
		if (songdexes == null || songdexes.size() == 0) {
			SongdexSingleDetailActivity.launch(this, currSongdex, false);
		} else {
			songdexList.addAll(songdexes);
			int index = 0;
			for (int i = 0; i < songdexList.size(); i++) {
				Songdex songdex = songdexList.get(i);
				// Songdexes are matched by id, and a null current songdex leaves index at 0.
				if (currSongdex != null && songdex.id == currSongdex.id) {
					index = i;
					break;
				}
			}

			SongdexSingleDetailActivity.launchAtIndex(this, index, this, false);
		}

	}

	private void refreshAlbumCover() {
		if (playerService != null) {
			applyPlayState(playerService.getPlaybackState());
		}
	}

	/**
	 * 歌词显示区
	 */
	private void initLyricList() {
		lyricViews = new LyricViewHolder();
		lyricViews.bindViews(rootView, this);

		// One listener serves both the panel layout and the list, and each is attached only if its
		// view was found.
		TouchListener touchListener = new TouchListener(this);

		if (lyricViews.lyricLayout != null) {
			lyricViews.lyricLayout.setOnTouchListener(touchListener);
		}
		if (lyricViews.lyricList != null) {
			lyricViews.lyricList.setOnTouchListener(touchListener);
		}

		lyricHandler = new LyricHandler(this);
	}

	private void registerPlayerListener() {
		if (playerService != null) {
			playerService.setPlaybackListener(new PlaybackStateListener(this));
		}

	}

	private void unregisterPlayerListener() {
		// Setting the listener to null stops the service from calling back into this activity.
		if (playerService != null) {
			playerService.setPlaybackListener(null);
		}
	}

	/**
	 * 开始播放
	 */
	private void startPlayback() {
		if (AppSession.isDebug()) {
			LogUtils.debug("PlayerActivity", "开始播放");
		}
		// A newly started song always shows the pause icon with the cover spinning.
		setPlayPauseIcon(false);
		updateLikeButton();
		updateSceneName();
		LogIntentService.start();
	}

	private void updateLikeButton() {
		Song song = AppSession.getCurrentSong();
		if (song != null) {
			boolean updated = false;
			if (song.isLiked) {
				// Only a change triggers a redraw; for example a liked song while likeIconRes
				// holds pa_like_general switches it to pa_like.
				if (R.drawable.pa_like != likeIconRes) {
					likeIconRes = R.drawable.pa_like;
					updated = true;
				}
			} else {
				if (R.drawable.pa_like_general != likeIconRes) {
					likeIconRes = R.drawable.pa_like_general;
					updated = true;
				}
			}

			if (updated) {
				((ImageButton) findViewById(R.id.player_btn_like))
						.setBackgroundResource(likeIconRes);
			}
		}
	}

	private void updateSceneName() {
		TextView nameText = (TextView) findViewById(R.id.player_tilte_scene_name);
		nameText.setText(AppSession.currentScene != null ? AppSession.currentScene.name : "");
	}

	private void updateSongInfo() {
		final Song song = AppSession.getCurrentSong();
		if (song != null) {
			// Picks the small or normal cover URL according to NetworkUtils, then loads the rest
			// of the song info off the UI thread.
			if (NetworkUtils.useSmallCover()) {
				loadAlbumCover(song.smallCover);
			} else {
				loadAlbumCover(song.normalCover);
			}
			AsyncUtil.execute(new SongInfoTask(
					this, song));
		}
	}

	private void registerNotificationReceiver() {
		playerReceiver = new PlayerNotificationReceiver(this);
		// A failed registration leaves the field null so onPause skips unregistering.
		if (!playerReceiver.register(this)) {
			playerReceiver = null;
		}
	}

	private void unregisterNotificationReceiver() {
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
	}

	private void clearReferences() {
		playerService = null;
		lyricHandler = null;
		lyricViews = null;
		this.rootView = null;
	}

	private void bindPlayerService() {
		serviceConnection = new PlayerServiceConnection(this);
		// BIND_AUTO_CREATE starts the service if needed, and the binder arrives later through
		// PlayerServiceConnection.
		bindService(new Intent(getApplicationContext(), PlayerServiceNew.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindPlayerService() {
		// The listener is removed first because unregisterPlayerListener needs playerService,
		// which is cleared right after unbinding.
		unregisterPlayerListener();
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			playerService = null;
			serviceConnection = null;
		}
	}

	final void onPlayerServiceDisconnected() {
		playerService = null;
		if (AppSession.isDebug()) {
			LogUtils.debug("PlayerActivity", "player service disconnected");
		}
	}

	private boolean applyRedChannelIfLiked() {
		boolean applied = false;
		Song song = AppSession.getCurrentSong();
		if (song != null) {
			// Red is used for a liked song, or for the red-channel songdex when red-channel mode
			// is on.
			if (song.isLiked) {
				showRedChannelBackground();
				applied = true;
			} else if (AppSession.getCurrentSongdex() != null
					&& AppSession.getCurrentSongdex().id == AppSession.redChannelSongdexId
					&& AppSession.redChannelMode) {
				showRedChannelBackground();
				applied = true;
			}
		}
		return applied;
	}

	public void refreshPlayerUi() {
		final Song playing = AppSession.getCurrentSong();
		if (playing == null) {
			return;
		}
		TextView title = (TextView) findViewById(R.id.player_song_tilte);
		TextView info = (TextView) findViewById(R.id.player_song_info);
		title.setText(playing.name);
		info.setText(playing.artistName + "\n" + playing.albumName);

		PlaybackState playState = playerService != null ? playerService.getPlaybackState()
				: null;
		if (playState != null) {
			// Duration and position share milliseconds, so the bar's max is the raw duration and
			// the label divides by 1000.
			progressBar.setMax(playState.duration);
			TextView duration = (TextView) findViewById(R.id.player_time_total);
			duration.setText(TimeFormatter.format(playState.duration / 1000));
			updateProgress(playState);
		}
	}

	public void scheduleLyricUpdate() {
		// Pending messages are dropped first, so rapid calls collapse into a single lyric rebuild.
		lyricHandler.removeCallbacksAndMessages(null);
		lyricHandler.sendEmptyMessage(0);

	}

	public void hideLyricView() {
		if (lyricViews != null) {
			if (lyricViews.lyricLayout != null) {
				lyricViews.lyricLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		SlidingLayer lyricLayer = (SlidingLayer) findViewById(R.id.player_right_view);
		// Back closes an open lyric panel first, and only leaves the screen when it is already
		// closed.
		if (lyricLayer.isOpened()) {
			lyricLayer.closeLayer(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_activity);
		this.initViews();
		IntentFilter filter = new IntentFilter();
		// Start, finish, fail and percent cache broadcasts all go to cacheEventReceiver.
		filter.addAction(BroadcastAction.FINISH_CACHE_ONE_SONG.name());
		filter.addAction(BroadcastAction.START_CACHE_ONE_SONG.name());
		filter.addAction(BroadcastAction.FAIL_CACHE_ONE_SONG.name());
		filter.addAction(BroadcastAction.PLAYER_CACHE_PERCENT.name());
		this.registerReceiver(cacheEventReceiver, filter);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// clearReferences nulls lyricHandler, which is fine because onPause has already cleared
		// its queue by the time onDestroy runs.
		this.clearReferences();
		this.unregisterReceiver(cacheEventReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterNotificationReceiver();
		// Queued lyric rebuilds are dropped and the cover stops spinning while the screen is not
		// in front.
		lyricHandler.removeCallbacksAndMessages(null);
		this.albumCover.setRotating(false);

		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppSession.isPlaying()
				&& !AppSession.isPaused()) {
			albumCover.setRotating(true);
		}
		// The lyric list is rebuilt on return only for a song with lyric lines.
		if (AppSession.getCurrentSong() != null
				&& AppSession.getCurrentSong().lyric != null) {
			Lyric lyric = AppSession.getCurrentSong().lyric;
			if (lyric != null && !lyric.getContentList().isEmpty()) {
				lyricHandler.sendEmptyMessage(0);
			}
		}

		registerNotificationReceiver();
		resumed = true;
		NavState.currentPage = 8;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Bound on every start and unbound in onStop, so a restart binds the player service again.
		this.bindPlayerService();

		ImageButton optionsButton = (ImageButton) findViewById(R.id.player_tilte_btn_options);
		ImageButton shareButton = (ImageButton) findViewById(R.id.player_btn_share);
		optionsButton.setOnClickListener(new OptionsClickListener(
				this));
		shareButton.setOnClickListener(new ShareClickListener(
				this));
		// Song info and the songdex cover are refreshed on each start, whether or not the service
		// is bound yet.
		this.updateSongInfo();

		this.loadSongdexCover();
	}

	@Override
	public void onStop() {
		super.onStop();

		this.unbindPlayerService();
	}
}
