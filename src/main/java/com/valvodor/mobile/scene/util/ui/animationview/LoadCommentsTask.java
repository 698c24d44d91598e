/*
 * Fetches one page of comments off the main thread and hands the list, or a null result, to the
 * owner's handler.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SongdexApi;

class LoadCommentsTask extends AsyncTask<Object, Object, Object> {
	final AnimationInputCommentView owner;

	LoadCommentsTask(AnimationInputCommentView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The page is read once before the request, so the message tag and the request agree. Page
		// 1 is tagged as a first load and later pages as a load-more.
		int page = owner.page;
		owner.handler.obtainMessage(page == 1 ? owner.msgIdLoad : owner.msgIdMore,
				SongdexApi.getComments(owner.songdex.id, page, owner.pageSize)).sendToTarget();
		return null;
	}
}
