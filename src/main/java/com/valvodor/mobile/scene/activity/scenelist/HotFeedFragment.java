/*
 * Shows the hot feed as a list of titles, loaded once and kept in a static field that all
 * instances share. onCreateView shows the stored feed at once; otherwise it shows a loading text
 * and fetches in the background, and the result is shown only if the fragment is still added. Taps
 * look up the same feed list by row position, so the adapter rows and the feed must stay in the
 * same order.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-feed list: the server's recommendations, kept until resetFeed; a tap opens the songdex
 * (type 98) or the web page (type 13).
 */
public class HotFeedFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by all instances and views; null means not yet loaded or reset, and showFeed then
     * shows the network warning instead of a list.
     */
    private static List<SongdexRec> feed;

    private ListView listView;
    private TextView emptyView;

    public static void resetFeed() {
        feed = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sidebar_list_fragment, container, false);
        ((TextView) view.findViewById(R.id.general_header_title)).setText(R.string.hot_feed_title);
        listView = (ListView) view.findViewById(R.id.sidebar_list);
        emptyView = (TextView) view.findViewById(R.id.sidebar_list_empty);
        // The empty view stands in for the list while it has no adapter, which is how the loading
        // and warning texts appear.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        if (feed != null) {
            showFeed();
        } else {
            emptyView.setText(R.string.load_ing);
            new AsyncTask<Void, Void, List<SongdexRec>>() {
                @Override
                protected List<SongdexRec> doInBackground(Void... params) {
                    return SceneApi.getHotfeed();
                }

                @Override
                protected void onPostExecute(List<SongdexRec> list) {
                    // A null result leaves the feed and hotFeedLoaded as they were; showFeed then
                    // shows the network warning if nothing is stored.
                    if (list != null) {
                        feed = list;
                        AppSession.hotFeedLoaded = true;
                    }
                    // The fetch can end after the fragment has left its activity; showFeed needs
                    // getActivity for the adapter, so it is skipped then.
                    if (isAdded()) {
                        showFeed();
                    }
                }
            }.execute();
        }
        return view;
    }

    private void showFeed() {
        if (feed == null) {
            emptyView.setText(R.string.network_warning);
            return;
        }
        List<String> titles = new ArrayList<String>();
        for (SongdexRec rec : feed) {
            titles.add(rec.title);
        }
        // Titles are added in feed order, so row n is feed entry n; onItemClick relies on this.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SongdexRec rec = feed.get(position);
        // Type 98 needs a songdex object and type 13 an essay link; any other type, or missing
        // data, makes the tap do nothing.
        if (rec.type == 98 && rec.songdexVO != null) {
            SongdexDetailActivity.start(getActivity(), rec.songdexVO, true);
        } else if (rec.type == 13 && rec.essay != null && rec.essay.httpLink != null) {
            Intent intent = new Intent(getActivity(), SongdexExtraInfoActivity.class);
            intent.putExtra("INTENT_SONGDEX_EXTRA_TITLE", rec.title);
            intent.putExtra("INTENT_SONGDEX_EXTRA_URL", rec.essay.httpLink);
            startActivity(intent);
        }
    }
}
