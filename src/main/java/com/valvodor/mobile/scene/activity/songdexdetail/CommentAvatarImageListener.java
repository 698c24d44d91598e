/*
 * Avatar listener for comment rows that keeps the parent's failure fallback as it is.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

class CommentAvatarImageListener extends AvatarImageListener {
    CommentAvatarImageListener(SongdexCommentListAdapter adapter) {
    }
}
