/*
 * Fields for one comment row's avatar, author name, content and time views; the constructor leaves
 * all of them null.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    ImageView headView;
    TextView authorNameView;
    TextView contentView;
    TextView addTimeView;

    CommentViewHolder(SongdexCommentsActivity activity) {
    }
}
