/*
 * Turns a tap on a comment into a reply. When the network is up, it looks up the tapped comment,
 * stores its id as the owner's replyId and fills the comment field with a reply prefix, placing
 * the cursor at the end.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

// 评论列表项的点击
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final AnimationInputCommentView owner;

	CommentItemClickListener(AnimationInputCommentView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Offline taps show a warning and leave the reply state unchanged.
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			return;
		}
		// 列表带header, position需要减去header所占的位置
		int index = position - 1 < 0 ? 0 : position;
		// The list's header takes position 0, so position 3 reads comments.get(2); position 0
		// gives index -1, which throws and is swallowed, so the tap does nothing.
		try {
			Comment target = (Comment)owner.adapter.comments.get(index - 1);
			EditText etComment = (EditText)owner.findViewById(R.id.tv_newcomment);
			// Set only after the comment lookup and the EditText cast have both succeeded.
			owner.replyId = target.id;
			etComment.setText("回复" + target.authorName + ":");
			etComment.setFocusable(true);
			etComment.requestFocus();

			Spannable spanText = (Spannable)etComment.getText();
			// The cursor goes after the prefix so the user's typing follows it.
			Selection.setSelection(spanText, spanText.length());
		} catch (Exception e) {
		}
	}
}
