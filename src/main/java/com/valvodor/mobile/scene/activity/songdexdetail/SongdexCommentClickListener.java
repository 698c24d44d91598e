/*
 * Starts a reply when a comment row is tapped. Logged-out users get a warning dialog asking them
 * to log in first. Otherwise the comment at the tapped id fills the input with a reply prefix, and
 * its id is stored in replyToId before the input is toggled.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.SceneUtil;

class SongdexCommentClickListener implements AdapterView.OnItemClickListener {

    final SongdexCommentsActivity activity;

    SongdexCommentClickListener(SongdexCommentsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!SceneUtil.isLoggedIn()) {
            DialogUtils.showWarningDialog(activity, "先登录才能发表评论哦！", false);
            return;
        }

        // The row id, not the position, indexes activity.comments. Negative ids and ids at or
        // beyond comments.size() return without changing anything.
        if (id < 0) return;
        int index = (int) id;
        if (index >= activity.comments.size())
            return;

        Comment comment = (Comment) activity.comments.get(index);
        final EditText editText = (EditText) activity.findViewById(R.id.songdex_detail_comment_et);
        String text = "回复" + comment.authorName + ":";
        activity.replyToId = comment.id;
        editText.setText(text);
        editText.setFocusable(true);
        editText.requestFocus();
        Editable editable = editText.getText();
        // Moving the cursor to the end of the text lets typing continue after the reply prefix
        // instead of before it.
        Selection.setSelection(editable, editable.length());
        activity.toggleInput();
    }
}
