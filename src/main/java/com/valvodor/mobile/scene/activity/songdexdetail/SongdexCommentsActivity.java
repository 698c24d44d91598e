/*
 * Shows the comments on one songdex together with the avatars of users who liked it, and lets a
 * logged-in user post a new comment. onCreate picks one of two sources from the NewComments extra.
 * When it is set, as start() does, LoadCommentsTask fetches the comments by id. Otherwise the
 * comments, the songdex and the liked users arrive as Parcelable extras and populateComments and
 * refreshLikedUsers show them at once. Paging runs through LoadMoreCommentsTask, guarded by
 * loadMoreTask, and sending runs through SendCommentTask. Each sent comment is added to the list
 * straight away and also gathered in newComments, which onBackPressed returns to the calling
 * screen.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.session.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SongdexCommentsActivity extends BaseActivity {
    private final int pageSize = 11;
    private final int maxAvatars = 3;
    private ListView listView = null;
    SongdexCommentListAdapter adapter = null;
    ArrayList comments = null;
    private ArrayList newComments = null;
    ArrayList likedUsers = null;
    Songdex songdex = null;
    /**
     * Cleared to 0 after every send, so a reply target never carries over to the next comment.
     */
    long replyToId = 0;
    private TextView commentCountView = null;
    /**
     * Handed to each LoadMoreCommentsTask together with the current comment count.
     */
    int page = 1;
    ProgressDialog progressDialog;
    /**
     * A new page is requested only while this is null, so repeated taps cannot start overlapping
     * loads; onDestroy cancels any task still held here.
     */
    LoadMoreCommentsTask loadMoreTask = null;
    private boolean newCommentsMode = false;
    final Handler handler = new CommentsHandler(this);

    private void loadComments(long songdexId, String authorId, int upCount) {
        // The dialog can be dismissed by the user; the task is started regardless of that.
        this.progressDialog = ProgressDialog.show(this, "", "数据加载中...");
        this.progressDialog.setCancelable(true);
        AsyncUtil.execute(new LoadCommentsTask(this, songdexId, upCount, authorId));
    }

    /**
     * availableWidth is in pixels. Nothing happens unless every view is non-null and availableWidth >=
     * 1; an empty list hides the section. 50 px is held back first, and each avatar costs 50 +
     * 2×density px. For example, a width of 400 at density 2 leaves a budget of 350 at 54 each, so six
     * avatars fit and 26 is left.
     */
    public static void showLikedUsers(Activity activity, Songdex songdex, ArrayList users, View view, LinearLayout linearLayout, TextView textView, int availableWidth) {
        if (activity != null && songdex != null && view != null && textView != null && linearLayout != null && availableWidth >= 1) {
            if (!ListUtil.isEmpty(users)) {
                textView.setText(String.format("%d人赞过", songdex.upCount));
                float density = NetworkUtils.getDensity();
                boolean avatarAdded = false;
                boolean overflow = false;
                int remainingWidth = availableWidth - 50;
                int avatarWidth = ((int) (2.0f * density)) + 50;
                // Add avatars while they still fit into the remaining width
                for (int i = 0; i < users.size(); i++) {
                    if (remainingWidth < avatarWidth) {
                        overflow = true;
                    } else {
                        String headUrl = ((User) users.get(i)).normalHead;
                        // Users with an empty URL or with the default head image are skipped and
                        // use none of the width budget.
                        if (headUrl != null && headUrl.length() >= 1 && !headUrl.contains("p_default_user_v0306_50.jpeg")) {
                            ImageView avatarView = new ImageView(activity);
                            ImageLoader.getInstance().displayImage(headUrl, avatarView, ImageOptions.getDisplayOptions(), new AvatarImageListener());
                            remainingWidth -= avatarWidth;
                            linearLayout.addView(avatarView);
                            avatarAdded = true;
                        }
                    }
                }
                // The "more" image appears only when at least one avatar was shown and at least
                // one later user no longer fit.
                if (avatarAdded && overflow) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setBackgroundResource(R.drawable.sda_img_more);
                    linearLayout.addView(imageView);
                    return;
                }
                return;
            }
            // Reached only when users is null or empty; invalid arguments return earlier without
            // touching any view.
            view.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, long songdexId, long authorId) {
        Intent intent = new Intent(context, SongdexCommentsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. No
        // SongdexUpCount extra is added, so onCreate falls back to 50.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("SongdexID", songdexId);
        intent.putExtra("SongdexAuthorId", authorId);
        // Setting NewComments sends onCreate down the fetch path instead of reading Parcelable
        // extras.
        intent.putExtra("NewComments", true);
        context.startActivity(intent);
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hideInputIfNotLoggedIn() {
        if (!isLoggedIn()) {
            findViewById(R.id.songdex_comment_create_new_comment).setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        ((ImageButton) findViewById(R.id.general_header_left_btn)).setOnClickListener(new CommentsBackListener(this));
        ((TextView) findViewById(R.id.general_header_title)).setText(R.string.comments);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        this.comments = intent.getParcelableArrayListExtra("INTENT_SONGDEX_COMMENTS_LIST");
        this.songdex = (Songdex) intent.getParcelableExtra("INTENT_SONGDEX");
        // comments must be set before this call because populateComments reads its size; liked
        // users are read afterwards.
        populateComments();
        this.likedUsers = intent.getParcelableArrayListExtra("INTENT_SONGDEX_LIKED_USERS");
        refreshLikedUsers();
    }

    /**
     * Needs comments to be non-null, and closes the screen when neither mode nor songdex is set.
     * Outside new-comments mode the header shows the larger of the songdex's stored count and the
     * list size. For example, 11 loaded comments with commentCount 40 show 40.
     */
    final void populateComments() {
        if (this.newCommentsMode || this.songdex != null) {
            int commentCount = this.comments.size();
            if (this.newCommentsMode) {
                commentCount = this.comments.size();
            } else if (this.songdex.commentCount > commentCount) {
                commentCount = this.songdex.commentCount;
            }
            this.commentCountView = (TextView) findViewById(R.id.songdex_comments_count);
            this.commentCountView.setText(String.format("有%d条评论", commentCount));
            this.listView.setOnItemClickListener(new SongdexCommentClickListener(this));
            // A fresh adapter is made on each call, so later calls after a fetch replace the list
            // shown.
            this.adapter = new SongdexCommentListAdapter(this, this, android.R.layout.simple_expandable_list_item_1, this.comments);
            this.listView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            return;
        }
        finish();
    }

    final void toggleInput() {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void refreshLikedUsers() {
        if (!ListUtil.isEmpty(this.likedUsers)) {
            // Holds back 52 dp for the layout around the avatars. For example, a 1080 px screen at
            // density 3 gives 1080 − 156 = 924 px for showLikedUsers.
            int margin = (int) (NetworkUtils.getDensity() * 52.0f);
            int availableWidth = NetworkUtils.getScreenWidth() - margin;
            View likedLayout = findViewById(R.id.songdex_comments_liked_layout);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.songdex_comments_liked_user_avatar_list);
            TextView textView = (TextView) findViewById(R.id.songdex_comments_liked_user_count);
            if (this.likedUsers == null || this.likedUsers.isEmpty()) {
                likedLayout.setVisibility(View.GONE);
            }
            showLikedUsers(this, this.songdex, this.likedUsers, likedLayout, linearLayout, textView, availableWidth);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.songdex_comment_list;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.songdex_comment_root);
    }

    public void loadMoreCommentBtnClicked(View view) {
        try {
            // Requests more only while fewer comments are held than the songdex reports. Any
            // exception during setup is swallowed, so a tap that fails does nothing visible.
            if (this.songdex != null && (this.comments == null || this.comments.size() < this.songdex.commentCount)) {
                if (this.loadMoreTask == null) {
                    // The current size serves as the offset of the next page.
                    this.loadMoreTask = new LoadMoreCommentsTask(this, this.comments.size(), this.page);
                    this.loadMoreTask.execute(new Songdex[]{this.songdex});
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with the comments posted here, or RESULT_CANCELED if none were
        // sent.
        if (ListUtil.isEmpty(this.newComments)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("INTENT_SONGDEX_COMMENTS_LIST", this.newComments);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.listView = (ListView) findViewById(R.id.songdex_comments_listview);
        // The header is added before any adapter is set, since populateComments attaches the
        // adapter later.
        this.listView.addHeaderView(getLayoutInflater().inflate(R.layout.songdex_comment_list_header, (ViewGroup) null));
        Intent intent = getIntent();
        this.newCommentsMode = intent.getBooleanExtra("NewComments", false);
        if (this.newCommentsMode) {
            long songdexId = intent.getLongExtra("SongdexID", -1);
            // A value of -1 marks a missing extra. finish() does not stop this method, so loading
            // may still start with that id.
            if (songdexId == -1) {
                finish();
            }
            long authorId = intent.getLongExtra("SongdexAuthorId", -1);
            if (authorId == -1) {
                finish();
            }
            int upCount = intent.getIntExtra("SongdexUpCount", 50);
            // The author id is passed on as a decimal string.
            loadComments(songdexId, authorId + "", upCount);
        } else {
            loadIntentData();
        }
        initHeader();
        hideInputIfNotLoggedIn();
    }

    @Override
    protected void onDestroy() {
        // The in-flight page load is cancelled before teardown so it does not deliver into a
        // destroyed activity.
        if (this.loadMoreTask != null) {
            this.loadMoreTask.cancel(true);
        }
        super.onDestroy();
        if (this.comments != null) {
            this.comments.clear();
        }
        if (this.newComments != null) {
            this.newComments.clear();
        }
        if (this.likedUsers != null) {
            this.likedUsers.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NavState.currentScreen = 9;
    }

    public void sendCommentBtnHandler(View view) {
        // The checks run in order: network, then login. Only after both pass is the send recorded
        // and the keyboard hidden, even if the text turns out to be empty.
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
        } else if (!isLoggedIn()) {
            DialogUtils.showWarningDialog(this, "先登录才能发表评论哦！", false);
        } else {
            CacheUtils.recordCommentSent(getApplicationContext());
            hideKeyboard(view);
            EditText editText = (EditText) findViewById(R.id.songdex_detail_comment_et);
            String text = editText.getText().toString();
            if (!StringUtil.isEmpty(text)) {
                // A reply target is kept only while the text still contains "回复"; once the user
                // has removed that prefix, the comment goes out as a plain one.
                if (!(text.contains("回复") || this.replyToId <= 0)) {
                    this.replyToId = 0;
                }
                AsyncUtil.execute(new SendCommentTask(this, text));
                this.replyToId = 0;
                // Show the new comment locally right away
                Comment comment = new Comment();
                User user = AppSession.getCurrentUser();
                comment.authorId = StringUtil.valueOf(user.userId);
                comment.authorName = user.name;
                comment.authorHead = user.normalHead;
                comment.content = text;
                comment.addTime = "今天";
                this.comments.add(comment);
                this.adapter.notifyDataSetChanged();
                editText.setText("");
                // With a songdex, its stored count is bumped. Without one, the list size is shown,
                // which already includes the new comment.
                if (this.songdex != null) {
                    this.songdex.commentCount++;
                    this.commentCountView.setText(String.format("有%d条评论", this.songdex.commentCount));
                } else {
                    this.commentCountView.setText(String.format("有%d条评论", this.comments.size()));
                }
                if (this.newComments == null) {
                    this.newComments = new ArrayList();
                }
                // Collected only for onBackPressed, which hands these back to the caller.
                this.newComments.add(comment);
            }
        }
    }
}
