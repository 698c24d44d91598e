/*
 * A comment panel built on the sliding base view: it shows a paged comment list, a text field and
 * send and close buttons. initViews wires the list to a CommentAdapter and to item-click, list and
 * send listeners. setSongdex sets the count title and triggers the first load through the private
 * initView. loadComments starts LoadCommentsTask through AsyncUtil, and results come back through
 * showComments. addComment appends a comment the user has sent locally.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AsyncUtil;

import java.util.ArrayList;

import me.maxwin.view.XListView;

/**
 * 评论输入
 * */
public class AnimationInputCommentView extends AnimationBaseView {

	private TextView tvMyComment;
	private TextView sendButton;
	private ImageButton closeButton;

	private LinearLayout titleBar;
	/**
	 * Assigned only after the super constructor returns, so initViews (called from that
	 * constructor) sees it as null.
	 */
	private ArrayList comments = new ArrayList();

	CommentAdapter adapter;
	XListView commentListView;

	TextView commentCountView;
	final int msgIdLoad = 2014111701;
	final int msgIdRefresh = 2014111702;
	final int msgIdMore = 2014111703;
	final CommentHandler handler = new CommentHandler(this);

	Songdex songdex;
	/**
	 * Together with pageSize (50) it gives the paging state; initView loads only while page is 1.
	 */
	int page = 1;
	final int pageSize = 50;

	/**
	 * A value of 0 means a plain comment; the item-click listener sets it to the id of the comment
	 * being answered.
	 */
	long replyId = 0;
	/**
	 * Cleared on the first setSongdex with a non-null songdex, so later calls do not trigger
	 * another automatic load.
	 */
	boolean needLoad = true;

	/**
	 * Guards loadComments against overlapping tasks; set there, and not cleared in this class.
	 */
	boolean loading = false;

	public AnimationInputCommentView(Context context) {
		super(context);
	}

	public AnimationInputCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationInputCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView() {
		// This private method is unrelated to the base class's private initView; only setSongdex
		// calls it.
		if(page == 1 && needLoad){
			if(songdex != null){
				needLoad = false;
				// When there are no comments, no task is started and the loading text is hidden at
				// once.
				if(songdex.commentCount > 0)
					loadComments(); 
				else
					loadingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 异步加载评论
	 */
	final synchronized void loadComments(){
		if(loading == false){
			loading = true;
			// The flag is set before the task is queued, so a second call that arrives before the
			// task finishes is ignored.
			AsyncUtil.execute(new LoadCommentsTask(this));
		}
	}
	TextView loadingView;
	
	@Override
	public void initViews(){
		tvMyComment = (TextView)getLayout().findViewById(R.id.tv_newcomment);
		sendButton = (TextView)getLayout().findViewById(R.id.tv_comment_send_s);
		sendButton.setOnClickListener(new SendClickListener(this));
		closeButton = (ImageButton)getLayout().findViewById(R.id.songdex_commetns_close);
		commentListView = ((XListView)getLayout().findViewById(R.id.songdex_inputcomments_listview));
		// The list stays hidden until addComment makes it visible.
		commentListView.setVisibility(View.INVISIBLE);
		commentListView.setPullRefreshEnable(false);
		commentListView.setPullLoadEnable(true);
		commentListView.setOnItemClickListener(new CommentItemClickListener(this));
		commentListView.setXListViewListener(new CommentListListener(this));
		// At this point comments is still null, so the adapter keeps its own list and does not
		// share the field's list.
		adapter = new CommentAdapter(this, getContext(), comments);
		commentListView.setAdapter(adapter);

		commentCountView = (TextView)getLayout().findViewById(R.id.songdex_comments_count);
		titleBar = ((LinearLayout)getLayout().findViewById(R.id.songdex_comments_titlebar));
		
		loadingView = ((TextView)getLayout().findViewById(R.id.tv_loading));
	}

	public void addComment(Comment comment) {
		// A comment added while a load is running does not make the list visible.
		if(commentListView.getVisibility() == View.INVISIBLE && loading == false){
			commentListView.setVisibility(View.VISIBLE);
		}
		adapter.addComment(comment);
	}

	public void showComments(ArrayList comments) {
		// The batch goes through the adapter's merge step, which also drops matching local copies
		// of sent comments.
		adapter.addComments(comments);
		adapter.notifyDataSetChanged();
		commentListView.c();
	}

	@Override
	public void selectLayout() {
		setLayoutID(R.layout.songdex_for_comments);
	}
	
	public ImageButton getIbClose() {
		return closeButton;
	}
	
	/**
	 * 获取被回复的comment的ID
	 */
	public long getReplyId() {
		return replyId;
	}

	public TextView getTvMyComment() {
		return tvMyComment;
	}

	public void setSongdex(Songdex songdex) {
		this.songdex = songdex;
		// Runs before the title text so that the first load starts even on the first call.
		initView();
		// With 12 comments the title reads 评论(12)条.
		commentCountView.setText("评论(" + songdex.commentCount + ")条");
		// A new songdex starts with no reply target, so the next send is a plain comment.
		replyId = 0;
		if(songdex != null && songdex.commentCount == 0)
			loadingView.setVisibility(View.GONE);
	}
}
