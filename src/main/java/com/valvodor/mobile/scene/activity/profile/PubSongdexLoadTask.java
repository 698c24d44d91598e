/*
 * Fetches one page of published songdexes for fragment.user off the main thread and merges it into
 * the fragment on the main thread. doInBackground reads the parameters and calls FeedApi, keeping
 * the page in a field. onPostExecute then either replaces songdexList and builds a new adapter
 * (refresh) or appends to it and updates the existing adapter. The result is -1 for an empty page,
 * otherwise the count of new items on page 0.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ItemListConverter;
import com.valvodor.mobile.scene.util.ListDiffUtil;
import com.valvodor.mobile.scene.util.ListUtil;

import java.util.List;

class PubSongdexLoadTask extends AsyncTask<Integer, Integer, Integer> {
    private boolean isRefresh;
    private int pageIndex;
    private boolean isPublic;
    /** The loaded page, put into the fragment's list on the UI thread, where row taps read it. */
    private List<Songdex> page;
    final PubSongdexListFragment fragment;

    PubSongdexLoadTask(PubSongdexListFragment pubSongdexListFragment) {
        super();
        fragment = pubSongdexListFragment;
    }

    @SuppressWarnings("unchecked")
    protected Integer loadSongdexList(Integer... params) {
        pageIndex = params[0];
        isRefresh = params[1] > 0;
        isPublic = params[2] > 0;

        List<Songdex> loaded = (List<Songdex>) FeedApi.getPubSongdex(fragment.user.userId, pageIndex, 10, isPublic).get("pub_list");

        // An empty or missing page maps to -1, which showResult reports with the "没有更多了..." toast.
        if (ListUtil.isEmpty(loaded)) {
            return -1;
        }

        int newSongdexNum = 0;
        // Only the first page is compared with the list already held; later pages always report 0
        // new items.
        if (pageIndex == 0) {
            newSongdexNum = ListDiffUtil.countNewItems(fragment.songdexList, loaded);
        }

        page = loaded;
        return newSongdexNum;
    }

    protected void showResult(Integer result) {
        if (result == -1) {
            ToastHelper.showToast("没有更多了...").show();
        } else {

            fragment.emptyView.setVisibility(View.GONE);
            // A refresh swaps in the new list; otherwise the page is appended.
            if (isRefresh) {
                // The old list object is emptied before the field is pointed at the new page.
                fragment.songdexList.clear();
                fragment.songdexList = page;
                if (fragment.songdexList != null) {
                    fragment.adapter = new PubSongdexListAdapter(fragment, fragment.getActivity(), ItemListConverter.convert(fragment.songdexList));
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                }
                // A refresh also closes the progress dialog, ignoring any failure from dismiss.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    try {
                        fragment.progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            } else {
                fragment.songdexList.addAll(page);
                // With no adapter yet, one is created for the grown list; otherwise the existing
                // adapter is handed a freshly converted list.
                if (fragment.adapter == null) {
                    fragment.adapter = new PubSongdexListAdapter(fragment, fragment.getActivity(), ItemListConverter.convert(fragment.songdexList));
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setSongdexList(ItemListConverter.convert(fragment.songdexList));
                }
                fragment.adapter.notifyDataSetChanged();
            }

            // For example, a first-page result of 3 shows the new-data toast formatted with 3; a
            // result of 0 shows nothing.
            if (pageIndex == 0 && result > 0) {
                ToastHelper.showToast(fragment.getString(R.string.new_data_toast_message, result))
                        .show();
            }
        }

        // Called for every outcome, including an empty page.
        fragment.listView.c();
        super.onPostExecute(result);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return loadSongdexList(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }
}
