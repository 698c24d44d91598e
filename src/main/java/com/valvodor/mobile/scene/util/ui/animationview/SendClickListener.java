/*
 * Sends a comment from the input box. It checks network, login and text, shows the comment at once
 * with placeholder values, clears the box, then posts it in the background and lets the handler
 * count the result.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.os.AsyncTask;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;

class SendClickListener implements View.OnClickListener {
	final AnimationInputCommentView owner;

	SendClickListener(AnimationInputCommentView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			return;
		}
		if (!SceneUtil.isLoggedIn()) {
			DialogUtils.showWarningDialog(owner.getContext(), "先登录才能发表评论哦！", false);
			return;
		}
		final String text = owner.getTvMyComment().getText().toString();
		if (text.trim().length() == 0 || owner.songdex == null) {
			return;
		}
		// The reply target holds only while the text still has the "回复" prefix.
		final long replyId = text.contains("回复") ? owner.getReplyId() : 0;
		// The reply target is cleared before sending, so the next comment starts as a plain one
		// whether or not this one was a reply.
		owner.replyId = 0;
		final User user = AppSession.getCurrentUser();
		final long songdexId = owner.songdex.id;
		Comment comment = new Comment();
		// An id of -1 and the fixed day text mark the local copy shown before the server answers.
		// The handler only updates the count, so this copy stays as shown.
		comment.id = -1;
		comment.authorId = user.userId;
		comment.authorName = user.name;
		comment.authorHead = user.normalHead;
		comment.content = text;
		comment.addTime = "今天";
		owner.addComment(comment);
		owner.getTvMyComment().setText("");
		// The text, reply id, user and songdex id are captured as finals, so the background
		// request uses the values from the moment of the click even if the view changes later.
		AsyncUtil.execute(new AsyncTask<Object, Object, Object>() {
			protected Object doInBackground(Object... params) {
				owner.handler.obtainMessage(owner.msgIdRefresh, SongdexApi.sendComment(user.userId, songdexId, text, replyId)).sendToTarget();
				return null;
			}
		});
	}
}
