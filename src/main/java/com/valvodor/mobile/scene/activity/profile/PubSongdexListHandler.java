/*
 * Reacts to messages for the published-songdex list posted to the fragment's handler. Any message
 * first closes the progress dialog if it is showing. Then a what of -1 shows the network warning,
 * 0 rebuilds the adapter from the current songdexList or shows the empty state, and 1 restarts
 * loading from the first page. Other what values only close the dialog.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.ItemListConverter;
import com.valvodor.mobile.scene.util.ListUtil;

class PubSongdexListHandler extends Handler {
    final PubSongdexListFragment fragment;

    PubSongdexListHandler(PubSongdexListFragment pubSongdexListFragment) {
        super();
        fragment = pubSongdexListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            try {
                // Any exception from dismiss is swallowed, so the rest of the message is still
                // handled.
                fragment.progressDialog.dismiss();
            } catch (Exception e) {}
        }

        if (msg.what == -1) {
            ToastHelper.show(R.string.network_warning);
        } else if (msg.what == 0) {
            if (ListUtil.isEmpty(fragment.songdexList)) {
                fragment.showEmptyState();
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter = new PubSongdexListAdapter(fragment, fragment.getActivity(), ItemListConverter.convert(fragment.songdexList));
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1) {
            // Cancelling the running load keeps its result from reaching onPostExecute; the new
            // load asks for page 0 with the refresh and third flags set.
            if (fragment.loadTask != null && !fragment.loadTask.isCancelled()) {
                fragment.loadTask.cancel(true);
                fragment.loadTask = null;
            }
            fragment.loadTask = new PubSongdexLoadTask(fragment);
            fragment.loadTask.execute(new Integer[] { 0, 1, 1 });
        }

    }
}
