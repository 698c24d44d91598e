/*
 * Lays out the offline screen's tab strip and pager, places the cursor under the first tab, and
 * keeps both child tabs current by relaying cache broadcasts to them. The receiver is registered
 * on the host in onCreateView and unregistered in onDestroyView, so those two calls must stay
 * paired.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.enums.BroadcastAction;

/**
 * The two tabs (songdexes, songs) over a ViewPager, with a cursor sliding under the selected tab.
 * While its view lives, both tabs follow CacheService's broadcasts.
 */
public class UserOfflineSongdexFragmentBase2_3 extends BaseFragment implements View.OnClickListener {
	int offset;
	int cursorWidth;
	int currentIndex;
	ImageView cursor;
	ViewPager pager;
	private final BroadcastReceiver cacheReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The pager's tabs are child fragments; null entries fail both instanceof checks and
			// are skipped. The songdex tab re-reads SongStore and takes the percent, which is 0
			// when the extra is absent, while song-tab rows only re-bind.
			for (Fragment tab : getChildFragmentManager().getFragments()) {
				if (tab instanceof UserOfflineSongdexFragment2_3) {
					((UserOfflineSongdexFragment2_3) tab).refresh(intent.getIntExtra("percent", 0));
				} else if (tab instanceof CacheSongsFragment) {
					((CacheSongsFragment) tab).adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.offline_songdex_fragment_2_3, container, false);
		TextView songdexTab = (TextView) root.findViewById(R.id.offline_tab_songdex);
		TextView songTab = (TextView) root.findViewById(R.id.offline_tab_song);
		songdexTab.setOnClickListener(this);
		songTab.setOnClickListener(this);
		// The cursor image starts centred under the first of the two half-width tabs.
		cursor = (ImageView) root.findViewById(R.id.cursor);
		cursorWidth = cursor.getDrawable().getIntrinsicWidth();
		// Example: on a 1080 px screen with a 60 px cursor, each tab is 540 px wide and offset is
		// (540 - 60) / 2 = 240.
		offset = (getResources().getDisplayMetrics().widthPixels / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
		pager = (ViewPager) root.findViewById(R.id.offline_pager);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when the child manager has no fragment
				// for that position, so each tab is created on first display and reused after
				// that.
				return position == 0 ? new UserOfflineSongdexFragment2_3() : new CacheSongsFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		pager.setOnPageChangeListener(new SongdexPageChangeListener(this, songdexTab, songTab,
				root.findViewById(R.id.offline_tab_indicator)));
		IntentFilter filter = new IntentFilter();
		for (BroadcastAction action : new BroadcastAction[] {BroadcastAction.START_CACHE_ONE_SONG,
				BroadcastAction.FINISH_CACHE_ONE_SONG, BroadcastAction.FAIL_CACHE_ONE_SONG, BroadcastAction.PLAYER_CACHE_PERCENT}) {
			// Actions are the enum constant names, the same strings CacheEventReceiver compares
			// against.
			filter.addAction(action.name());
		}
		// Registered on the host activity, so the same host must unregister it; getHostActivity
		// still returns it after detach.
		getHostActivity().registerReceiver(cacheReceiver, filter);
		return root;
	}

	@Override
	public void onDestroyView() {
		getHostActivity().unregisterReceiver(cacheReceiver);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the song tab selects page 0.
		pager.setCurrentItem(v.getId() == R.id.offline_tab_song ? 1 : 0);
	}
}
