// Stand-in for the pull-to-refresh list library (me.maxwin.view.XListView): a small working
// ListView with a header row at position 0 (tap: refresh) and a footer row (tap: load more);
// c() or onRefreshComplete() ends the refresh or load.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private c_2 listener;
	private boolean refreshEnabled = true;
	/**
	 * One flag serves both actions here, so until c() a refresh also blocks load-more and the
	 * reverse; the library tracks refreshing and loading apart.
	 */
	private boolean busy;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		footer = row(context, "查看更多");
		footer.setVisibility(GONE);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		header.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (refreshEnabled && !busy && listener != null) {
					start(header, "正在刷新...");
					listener.a();
				}
			}
		});
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!busy && listener != null) {
					start(footer, "正在加载...");
					listener.b();
				}
			}
		});
	}

	private static TextView row(Context context, String text) {
		TextView v = new TextView(context);
		v.setText(text);
		v.setPadding(0, 20, 0, 20);
		v.setGravity(android.view.Gravity.CENTER);
		return v;
	}

	private void start(TextView row, String text) {
		busy = true;
		row.setText(text);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(c_2 listener) {
		this.listener = listener;
	}

	public void setXListViewListener(final IXListViewListener l) {
		listener = new c_2() {
			public void a() {
				l.onRefresh();
			}

			public void b() {
				l.onLoadMore();
			}
		};
	}

	public void c() {
		busy = false;
		header.setText("下拉刷新");
		footer.setText("查看更多");
	}

	public void onRefreshComplete() {
		c();
	}
}
