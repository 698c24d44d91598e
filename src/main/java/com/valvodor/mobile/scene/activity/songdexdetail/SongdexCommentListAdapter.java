/*
 * Renders the comment list of the comments activity; each row shows the author's avatar, name,
 * trimmed content and add time. The row count comes from activity.comments, while getView reads
 * items through getItem on the list given to the constructor. Both lists must therefore hold the
 * same comments in the same order. Rows are recycled through a CommentViewHolder kept in the view
 * tag.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class SongdexCommentListAdapter extends ArrayAdapter {

    final SongdexCommentsActivity activity;

    public SongdexCommentListAdapter(SongdexCommentsActivity activity,
                                     Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows activity.comments, so comments added only to the adapter's own list
        // are not counted, and positions past that list's end cannot be read by getItem.
        return activity.comments.size();

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Comment comment = (Comment) getItem(position);
        CommentViewHolder holder;
        if (convertView == null) {
            // A new row inflates the item layout with no parent and caches its four child views
            // once in a holder. Recycled rows skip the lookups and reuse that holder.
            convertView = activity.getLayoutInflater().inflate(R.layout.songdex_comment_list_item, null);
            holder = new CommentViewHolder(activity);
            holder.headView = (ImageView) convertView.findViewById(R.id.songdex_detail_song_list_item_user_head);
            holder.authorNameView = (TextView) convertView.findViewById(R.id.songdex_detail_comment_authorname_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.songdex_detail_comment_content_tv);
            holder.addTimeView = (TextView) convertView.findViewById(R.id.songdex_detail_comment_addtime_tv);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The avatar loading is handed to ImageLoader with the shared list options and a
        // CommentAvatarImageListener bound to this adapter.
        ImageLoader.getInstance().displayImage(comment.authorHead, holder.headView, ImageOptions.listImageOptions(), new CommentAvatarImageListener(this));
        holder.authorNameView.setText(comment.authorName);
        // The content must be non-null, because trim() is called on it; leading and trailing
        // whitespace is dropped before display.
        holder.contentView.setText(comment.content.trim());
        holder.addTimeView.setText(comment.addTime);
        return convertView;
    }
}
