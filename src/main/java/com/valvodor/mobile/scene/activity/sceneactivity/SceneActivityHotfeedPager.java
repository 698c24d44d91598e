/*
 * Shows a paging banner of SongdexRec entries held in recommendList, with one dot per entry in the
 * bound root view's indicator_tips group and the title, summary and publish time of the current
 * entry in text views of that root view. bindView must run first because it stores the root view
 * and fragment manager that initPager reads. initPager then installs the adapter, the page
 * listener and the dots for page 0, and selectPage moves the lit dot and refreshes the texts.
 * currentIndex is shared by selectPage and the click listener, so a tap acts on the page last
 * selected. Auto-scroll runs on a delayed handler message.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

/**
 * 活动热点banner
 * 
 */
public class SceneActivityHotfeedPager extends ViewPager {
    private Context context = null;
    private View rootView = null;
    private ImageView[] indicators = null;
    private int currentIndex = 0;
    /**
     * Raw list whose entries are cast to SongdexRec on each read; initPager, handleClick and
     * setCurHotfeedInfo return early while it is null.
     */
    List recommendList = null;
    private Drawable indicatorOffDrawable = null;
    private Drawable indicatorOnDrawable = null;
    private FragmentManager fragmentManager = null;

    /**
     * 点击事件监听器
     */
    final OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The page acted on is whichever one selectPage last recorded in currentIndex.
            handleClick(v, currentIndex);
        }
    };

    public SceneActivityHotfeedPager(Context context) {
        super(context);

        this.context = context;
    }

    public SceneActivityHotfeedPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * A repeat of the current page is ignored. Otherwise the time text is updated, the new dot is
     * lit and the old one dimmed, and only then is the new index stored, because the old index is
     * needed to find the dot to dim. Example: moving from page 0 to 2 lights indicators[2], dims
     * indicators[0] and sets currentIndex to 2.
     */
    final void selectPage(int page) {
        if (currentIndex == page) {
            return;
        }
        setRecommendTime(page);

        indicators[page].setImageDrawable(indicatorOnDrawable);
        indicators[currentIndex].setImageDrawable(indicatorOffDrawable);
        currentIndex = page;

        setCurHotfeedInfo(currentIndex);
    }

    /**
     * 最新热点被点击
     * 
     * @param view 被点击的View
     * @param position 被点击的View所在的page位置
     */
    private void handleClick(View view, int position) {
        // Without a connection, only a toast is shown and nothing is opened.
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return;
        }

        /* 点击热点位置，获取显示的索引 */
        if (recommendList == null) {
            return;
        }
        int realPosition = currentIndex;
        // An index at or past the list size ends the click with no action.
        if (realPosition >= recommendList.size()) {
            return;
        }
        SongdexRec rec = (SongdexRec) recommendList.get(realPosition);
        if (rec == null) {
            return;
        }
        // Recorded for every non-null entry before the type test, so it also runs when neither
        // branch below opens anything.
        CacheUtils.recordView(context);
        // Only two kinds of entry open anything: type 98 with a songdexVO opens the detail
        // activity, and type 13 with an essay opens the extra-info page. Any other type does
        // nothing.
        if (rec.type == 98 && rec.songdexVO != null) {
            /* 表示跳转的是story详情 */
            SongdexDetailActivity.start(context, rec.songdexVO, true);
        } else if (rec.type == 13 && rec.essay != null) {
            if (StringUtil.isEmpty(rec.title) || StringUtil.isEmpty(rec.essay.httpLink)) {
                /* 没有标题或链接，不跳转网页 */
                return;
            }
            // Title and link are passed as string extras; any exception while starting is
            // swallowed, so a failed launch leaves the banner as it was.
            try {
                Intent intent = new Intent(context, SongdexExtraInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("INTENT_SONGDEX_EXTRA_TITLE", rec.title);
                intent.putExtra("INTENT_SONGDEX_EXTRA_URL", rec.essay.httpLink);
                context.startActivity(intent);
            } catch (Exception e) {
                return;
            }

        }
    }

    /**
     * rootView is dereferenced without a check, so bindView must have run first. One dot is built
     * per list entry and only dot 0 is lit, then page 0's time, title and summary are shown;
     * currentIndex is left unchanged here.
     */
    final void initPager() {
        if (recommendList == null) {
            return;
        }
        int size = recommendList.size();
        setAdapter(new HotfeedPagerAdapter(this, fragmentManager));

        setOnPageChangeListener(new HotfeedPageChangeListener(this));

        // Drops the callbacks of any dot drawables loaded earlier before a fresh pair is loaded.
        releaseDrawables();
        indicatorOffDrawable = getResources().getDrawable(R.drawable.sa_hotfeed_indicator_off);
        indicatorOnDrawable = getResources().getDrawable(R.drawable.sa_hotfeed_indicator_on);
        ViewGroup indicatorTips = (ViewGroup)rootView.findViewById(R.id.indicator_tips);

        indicators = new ImageView[size];
        android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(context);
            // Each dot gets 10 px of left padding to space the row. Dots are added only when the
            // layout has an indicator_tips group, but the array is filled either way, so
            // selectPage can still index it.
            imageView.setPadding(10, 0, 0, 0);
            indicators[i] = imageView;
            imageView.setImageDrawable((i == 0) ? indicatorOnDrawable : indicatorOffDrawable);
            if (indicatorTips != null) {
                indicatorTips.addView(imageView, lp);
            }
        }
        setRecommendTime(0);
        setCurHotfeedInfo(0);
    }

    /**
     * Clears both dot drawables' callbacks and nulls the fields. initPager calls this before
     * reloading, it runs again on detach, and onAttachedToWindow loads the pair again.
     */
    private void releaseDrawables() {
        if (indicatorOffDrawable != null) {
            indicatorOffDrawable.setCallback(null);
        }
        if (indicatorOnDrawable != null) {
            indicatorOnDrawable.setCallback(null);
        }
        indicatorOffDrawable = null;
        indicatorOnDrawable = null;
    }

    /**
     * 根据当前显示的图片，显示相应的数据
     * 
     * @param page
     */
    private void setCurHotfeedInfo(int page) {
        // Each text update swallows its own exception, so a missing title view does not stop the
        // summary from being set.
        if (recommendList == null || rootView == null) {
            return;
        }

        SongdexRec rec = (SongdexRec) recommendList.get(page);
        if (rec == null) {
            return;
        }
        TextView title = (TextView)rootView.findViewById(R.id.songdex_title);
        try {
            title.setText(rec.title);
        } catch (Exception e) {
        }
        TextView summary = (TextView)rootView.findViewById(R.id.songdex_summary);
        try {
            summary.setText(rec.summary);
        } catch (Exception e) {
        }
    }

    final void setItem(int position) {
        // Defers the work to a SetItemRunnable posted on this view's message queue instead of
        // running it in the caller's turn.
        post(new SetItemRunnable(this, position));
    }

    private void setRecommendTime(int page) {
        // Any failure here, including a null list, a bad index or a missing text view, is caught
        // and leaves the time text unchanged.
        try {
            SongdexRec rec = (SongdexRec) recommendList.get(page);
            if (rec == null) {
                return;
            }
            TextView tips = (TextView)rootView.findViewById(R.id.songdex_recommend_time);
            tips.setText(rec.getPubTimeFormat());
        } catch (Exception e) {

        }
    }

    /**
     * 自动滚动所需的Handler
     */
    private Handler autoScrollHandler = new AutoScrollHandler(this);

    /**
     * 自动滚动间隔
     */
    private final long autoScrollDelay = 5000;

    /**
     * 自动滚动的消息
     */
    private final int autoScrollMessage = 1000;

    /**
     * 指明自动滚动是否启用
     */
    public boolean autoScrollEnabled = true;

    /**
     * 启动自动滚动
     */
    public void startAutoScroll() {
        // Each call queues one more message 5000 ms ahead.
        autoScrollHandler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollDelay);
    }

    /**
     * 绑定View
     * 
     * @param v title所在的View
     * @param fm FragmentManager
     */
    public void bindView(View v, FragmentManager fm) {
        rootView = v;
        fragmentManager = fm;
        // Both fields are stored before the task starts, so they are in place for any later
        // initPager call.
        new LoadHotfeedTask(this).execute();
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        // Removes every pending auto-scroll message, however many startAutoScroll has queued.
        autoScrollHandler.removeMessages(autoScrollMessage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loaded again after a detach released them, so page changes still light the dots.
        indicatorOffDrawable = getResources().getDrawable(R.drawable.sa_hotfeed_indicator_off);
        indicatorOnDrawable = getResources().getDrawable(R.drawable.sa_hotfeed_indicator_on);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the dot drawables before the base class detaches.
        releaseDrawables();
        super.onDetachedFromWindow();
    }
}
