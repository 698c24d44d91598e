/*
 * Robolectric tests for the songdex comment screens and the comment input panel, reusing open,
 * waitFor and songdex from DetailScreenTest. Each test logs in user "1", opens a screen with
 * intent extras and waits for its adapter. It then acts and checks both the text on screen and
 * what SongdexApi returns from the server.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static com.valvodor.mobile.scene.activity.songdexdetail.DetailScreenTest.open;
import static com.valvodor.mobile.scene.activity.songdexdetail.DetailScreenTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ui.animationview.AnimationInputCommentView;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {
    @Before
    public void setUp() {
        TestServer.reset();
        User user = new User();
        user.userId = "1";
        user.name = "demo";
        AppSession.setCurrentUser(user);
    }

    private SongdexCommentsActivity openComments(long id) throws Exception {
        // Opens the comments of a songdex with author 2 and NewComments set.
        final SongdexCommentsActivity a = open(SongdexCommentsActivity.class, new Intent()
                .putExtra("SongdexID", id).putExtra("SongdexAuthorId", 2L).putExtra("NewComments", true));
        // A failed load closes the screen instead of filling the list, so either outcome ends the
        // wait.
        waitFor(() -> a.adapter != null || a.isFinishing());
        return a;
    }

    private static String text(SongdexCommentsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sentCommentAppearsAndCountRises() throws Exception {
        SongdexCommentsActivity a = openComments(101);
        // Songdex 101 has 5 comments in the test data.
        assertEquals("有5条评论", text(a, R.id.songdex_comments_count));
        ((EditText) a.findViewById(R.id.songdex_detail_comment_et)).setText("好歌");
        // Sending adds the comment to the list and raises the count at once, before the server
        // replies; the server is then polled until it holds 6.
        a.sendCommentBtnHandler(a.findViewById(R.id.songdex_detail_comment_et));
        assertEquals(6, a.comments.size());
        assertEquals("有6条评论", text(a, R.id.songdex_comments_count));
        waitFor(() -> SongdexApi.getComments(101, 1, 11).size() == 6);
    }

    @Test
    public void tappingACommentPrefillsTheReply() throws Exception {
        SongdexCommentsActivity a = openComments(101);
        ((ListView) a.findViewById(R.id.songdex_comments_listview)).performItemClick(null, 2, 1);
        // List position 2 maps to comments index 1, one row offset. The tap prefills the input
        // with the reply prefix and the author name and sets replyToId.
        Comment target = (Comment) a.comments.get(1);
        assertEquals("回复" + target.authorName + ":", text(a, R.id.songdex_detail_comment_et));
        assertEquals(target.id, a.replyToId);
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // Ten more comments make 15; the first load holds 11, and load more appends the other 4.
        for (int i = 0; i < 10; i++) {
            SongdexApi.sendComment("1", 101, "c" + i, 0);
        }
        final SongdexCommentsActivity a = openComments(101);
        assertEquals(11, a.comments.size());
        a.loadMoreCommentBtnClicked(null);
        waitFor(() -> a.comments.size() == 15);
    }

    @Test
    public void failedLoadClosesTheScreen() throws Exception {
        // 99999 is an id the server does not know.
        assertEquals(true, openComments(99999).isFinishing());
    }

    @Test
    public void likedUsersListed() throws Exception {
        Songdex songdex = DetailScreenTest.songdex(102);
        // Songdex 102 has two liked users in the test data.
        final SongdexLikedUserActivity a = open(SongdexLikedUserActivity.class, new Intent().putExtra("INTENT_SONGDEX", songdex));
        waitFor(() -> a.listView.getAdapter() != null);
        assertEquals(2, a.listView.getAdapter().getCount());
    }

    @Test
    public void commentPanelLoadsAndSends() throws Exception {
        // The panel needs an activity as host; the liked-users screen, opened without a songdex,
        // serves as one.
        SongdexLikedUserActivity host = open(SongdexLikedUserActivity.class, new Intent());
        final AnimationInputCommentView panel = new AnimationInputCommentView(host);
        Songdex songdex = DetailScreenTest.songdex(101);
        songdex.commentCount = 5;
        panel.setSongdex(songdex);
        final ListView list = (ListView) panel.getLayout().findViewById(R.id.songdex_inputcomments_listview);
        // The list has a header, so the count is read from the wrapped adapter.
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 5);
        panel.getTvMyComment().setText("不错");
        // Sending adds the comment to the list at once, but the count text changes only after the
        // server call, hence the wait.
        panel.getLayout().findViewById(R.id.tv_comment_send_s).performClick();
        assertEquals(6, adapter.getWrappedAdapter().getCount());
        final TextView count = (TextView) panel.getLayout().findViewById(R.id.songdex_comments_count);
        waitFor(() -> "评论(6)条".equals(count.getText().toString()));
    }
}
