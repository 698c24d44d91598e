/*
 * loadNotifies fetches one page of the current user's notifies on a background task, and
 * showNotifies merges that page into notifyList on the main thread. The ArrayAdapter is built over
 * that same list object, so changing the list and then calling notifyDataSetChanged is how the
 * rows update. NotifyPullListener and NotifyItemClickListener are given this fragment and drive
 * the later loads and taps.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * Notifies ten a page into an XListView: pull refresh reloads page 0, load more appends the next
 * page, a tap opens the notify's songdex.
 */
public class NotifyListActivityFragment extends BaseFragment {
    XListView listView;
    /**
     * The adapter shares this list. Change its contents, never the field, or the adapter keeps
     * showing the old list.
     */
    List notifyList = new ArrayList();
    int page = 0;
    private ArrayAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_list_fragment, container, false);
        listView = (XListView) view.findViewById(R.id.notify_listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new NotifyPullListener(this));
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
        adapter = new ArrayAdapter(getActivity(), R.layout.notify_list_item, R.id.notify_item_content, notifyList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates notify_list_item and fills notify_item_content from the
                // item's toString; the next lines overwrite that with the notify's content and add
                // its time.
                View row = super.getView(position, convertView, parent);
                Notify notify = (Notify) getItem(position);
                ((TextView) row.findViewById(R.id.notify_item_content)).setText(notify.content);
                ((TextView) row.findViewById(R.id.notify_item_time)).setText(notify.addTime);
                return row;
            }
        };
        listView.setAdapter(adapter);
        // First load: shows the progress dialog, asks for page 0 (the field's starting value),
        // replaces the list and shows no new-count toast.
        loadNotifies(true, page, 1, 0);
        return view;
    }

    /**
     * refresh > 0 replaces the list; countNew > 0 toasts how many notifies are newer than the
     * first one shown.
     */
    void loadNotifies(boolean showProgress, final int page, final int refresh, final int countNew) {
        if (showProgress) {
            progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中...");
            progressDialog.setCancelable(true);
        }
        // With no logged-in user, the request goes out with a null user id.
        final String userId = AppSession.getCurrentUser() == null ? null : AppSession.getCurrentUser().userId;
        AsyncUtil.execute(new AsyncTask<Object, Object, List>() {
            protected List doInBackground(Object... params) {
                return UserApi.getNotifies(userId, page, 10);
            }

            protected void onPostExecute(List list) {
                showNotifies(list, refresh > 0, countNew > 0);
            }
        });
    }

    void showNotifies(List list, boolean refresh, boolean countNew) {
        // The dialog exists only when showProgress was true, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listView.c();
        // A null list means the request failed, and the rows already shown stay as they are.
        if (list == null) {
            ToastHelper.show(R.string.network_warning);
            return;
        }
        // An empty page on load-more means there is nothing more. On refresh, an empty page goes
        // on and clears the list.
        if (list.isEmpty() && !refresh) {
            ToastHelper.show("没有更多了...");
            return;
        }
        // This is counted before the clear below, which would otherwise drop the old top id. For
        // example, an old top id of 40 and a fresh page with ids 43, 42, 41, 40 gives 3 in the
        // toast.
        if (countNew && !notifyList.isEmpty()) {
            long top = ((Notify) notifyList.get(0)).id;
            int count = 0;
            for (Object notify : list) {
                if (((Notify) notify).id > top) {
                    count++;
                }
            }
            if (count > 0) {
                ToastHelper.show(getString(R.string.new_data_toast_message, count));
            }
        }
        if (refresh) {
            notifyList.clear();
        }
        notifyList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
