/*
 * Shows one hot-feed cover page inside a pager. newInstance stores a SongdexRec as a parcelable
 * argument, onCreate reads it back, and onCreateView inflates the page and loads the cover image
 * with ImageLoader. A click listener can be set before or after the view exists, and onDestroy
 * clears the cover bitmap.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotFeedFragmentOnPager extends Fragment {

	private SongdexRec rec;

	public int pageIndex = -1;
	
	private View rootView;

	private View.OnClickListener clickListener;

	public static HotFeedFragmentOnPager newInstance(SongdexRec rec) {
		HotFeedFragmentOnPager fragment = new HotFeedFragmentOnPager();
		Bundle args = new Bundle();
		args.putParcelable("SongdexRec", rec);
		fragment.setArguments(args);
		return fragment;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		// Before onCreateView the listener is only stored, and onCreateView attaches it when it
		// builds the view.
		if (rootView != null) {
			rootView.setOnClickListener(this.clickListener);
		}
	}

	public HotFeedFragmentOnPager() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rec = (SongdexRec) getArguments().getParcelable("SongdexRec");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a rec no page view is built and null is returned.
		if (rec != null) {
			rootView = inflater.inflate(R.layout.scene_activity_hotfeed, null);
			if (clickListener != null) {
				rootView.setOnClickListener(clickListener);
			}

			ImageView imageView = (ImageView) rootView.findViewById(R.id.songdex_cover);

			String url = rec.coverUrl;
			if (url != null) {
				ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getCoverOptions(),
						new CoverLoadingListener(this));
			}
			return rootView;
		}

		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// rootView is null when onCreateView returned null or never ran; the catch absorbs the
		// exception that findViewById then throws.
		try {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.songdex_cover);
			imageView.setImageBitmap(null);

		} catch (Exception ignore) {
		}
	}
}
