/*
 * Main-thread receiver for the comment results that the load and send tasks post, updating the
 * owning comment view's fields and widgets.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

import java.util.ArrayList;
import java.util.List;

class CommentHandler extends Handler {
	final AnimationInputCommentView owner;

	CommentHandler(AnimationInputCommentView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A send result: null means the request failed. Otherwise the count shown goes up by one,
		// to match the comment already added locally.
		if (msg.what == owner.msgIdRefresh) {
			if (msg.obj == null) {
				ToastHelper.show("评论发送失败");
				return;
			}
			owner.songdex.commentCount++;
			owner.commentCountView.setText("评论(" + owner.songdex.commentCount + ")条");
			return;
		}
		// Any other code is a page load. The loading flag and spinner are reset before the null
		// check, so a failed or empty page still allows the next load.
		owner.loading = false;
		owner.loadingView.setVisibility(View.GONE);
		owner.commentListView.c();
		if (msg.obj == null) {
			ToastHelper.show(R.string.network_warning);
			return;
		}
		owner.commentListView.setVisibility(View.VISIBLE);
		if (((List) msg.obj).isEmpty()) {
			owner.commentListView.setPullLoadEnable(false);
			return;
		}
		// The page number advances only when comments arrive. An empty page instead turns
		// pull-to-load off and leaves the page where it was.
		owner.page++;
		owner.showComments(new ArrayList((List) msg.obj));
	}
}
