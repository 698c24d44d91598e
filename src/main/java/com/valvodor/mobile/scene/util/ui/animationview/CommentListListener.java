/*
 * Forwards the comment list's callbacks to the owning panel: a() warns when offline, and b()
 * starts another comment load.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

import me.maxwin.view.c_2;

/**
 * 
 * 评论列表的监听
 * 
 * 
 * */
class CommentListListener implements c_2 {
	final AnimationInputCommentView owner;

	CommentListListener(AnimationInputCommentView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a() {
		// When online this callback does nothing; when offline it shows the warning and calls the
		// list's c().
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			owner.commentListView.c();
			return;
		}
	}

	@Override
	public void b() {
		// loadComments returns at once, because the load itself runs asynchronously.
		owner.loadComments();
		owner.commentListView.c();
	}
}
