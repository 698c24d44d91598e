/*
 * The list adapter for the comment panel. comments is the displayed list, and newComments
 * remembers comments added locally through addComment. addComments appends a reversed batch that
 * has been loaded and then scans the tail of the list to drop entries with id -1 whose content
 * matches a remembered local comment. getView reuses item views through a ViewHolder and loads
 * avatars with ImageLoader.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

// 评论列表的Adapter
class CommentAdapter extends BaseAdapter {
	final AnimationInputCommentView owner;
	/**
	 * Replaced by the constructor's argument only when that argument is non-null and non-empty.
	 */
	ArrayList comments = new ArrayList();
	/**
	 * Local comments still waiting to be matched by a loaded batch; the matched ones are removed
	 * after each addComments call.
	 */
	private ArrayList newComments = new ArrayList();

	public CommentAdapter(AnimationInputCommentView owner, Context context, ArrayList comments) {
		this.owner = owner;
		if (comments != null && comments.size() != 0) {
			this.comments = comments;
		}
	}

	public void addComment(Comment comment) {
		comments.add(comment);
		newComments.add(comment);
		notifyDataSetChanged();
	}

	public void addComments(ArrayList loadedComments) {
		if (loadedComments != null && loadedComments.size() != 0) {
			// Reverses the caller's list in place, so a batch [c3, c2, c1] is appended as c1, c2,
			// c3.
			Collections.reverse(loadedComments);
			comments.addAll(loadedComments);
		}
		
		// 找到本地已发的Comment, 并去掉
		ArrayList deletes = new ArrayList();
		for (int i = 0; i < newComments.size(); ++i) {
			Comment comment = (Comment)newComments.get(i);
			
			// 删除内部内容相同的comment
			int j = 1;
			int len = 0;
			// An offset before the start of the list (for example j=3 when the list holds 2 items)
			// or null content throws, and the catch ends the scan for this comment.
			try {
				while (true) {
					Comment localComment = (Comment)comments.get(comments.size() - j);
					// Only entries with id -1 whose content equals the local comment's content are
					// removed.
					if (localComment != null && localComment.id == -1 && comment.content.equals(localComment.content)) {
						comments.remove(comments.size() - j);
						deletes.add(comment);
						// j is not advanced after a removal, so the item that moved into the same
						// offset from the end is checked next.
						continue;
					}
					// The scan covers the last n+2 positions, where n is newComments.size(); with
					// n=1, offsets 1, 2 and 3 are checked before it stops.
					if (len > newComments.size()) {
						break;
					}
					++len;
					++j;
				}
			}catch(Exception e){
			}
		}
		newComments.removeAll(deletes);
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position, so ids change when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Comment comment = (Comment)comments.get(position);
		ViewHolder holder = null;
		// A new view is inflated only when none is recycled, and its holder is kept in the tag for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.songdex_inputcomments_listview_item, null);
			holder = new ViewHolder(owner);
			holder.avatar = (ImageView)convertView.findViewById(R.id.iv_userpic);
			holder.userName = (TextView)convertView.findViewById(R.id.tv_username);
			holder.content = (TextView)convertView.findViewById(R.id.tv_txt);
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(comment.authorHead, holder.avatar, ImageOptions.getDisplayOptions(),
				new AvatarLoadListener(this));
		holder.userName.setText(comment.authorName);
		holder.content.setText(comment.content.trim());
		holder.time.setText(comment.addTime);
		return convertView;
	}
}
