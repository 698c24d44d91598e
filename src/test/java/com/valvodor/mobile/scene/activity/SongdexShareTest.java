/*
 * Checks sharing of a songdex and its songs through the share dialog, the result handler, the
 * share screen and the edit screen. setUp builds a plain host activity and a songdex with one
 * song. share picks a dialog item, runs the looper, and reads the parameters last passed to the
 * named platform.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongdexShareTest {
	Activity act;
	Songdex sd = new Songdex();

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// Fixed ids and URLs let the asserts check the page link built from songdex id 7 and
		// author id 3, and the cover, song name and audio URL that are copied through.
		sd.id = 7; sd.authorId = 3; sd.authorName = "A"; sd.title = "T"; sd.coverUrl = "http://h/c.png";
		Song s = new Song();
		s.name = "S"; s.audioUrl = "http://h/s.mp3"; s.normalCover = "http://h/s.png";
		sd.songList.add(s);
	}

	private ShareParams share(int item, int position, String platform) {
		// Position -1 shares the whole songdex; 0 shares the song at index 0 of songList, as the
		// title and music URL asserts show.
		SongdexDetailShareActivity.showShareDialog(act, sd, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Idling runs the share and its completion, which must leave the completion toast.
		shadowOf(Looper.getMainLooper()).idle();
		return ShareSDK.getPlatform(platform).getLastShare();
	}

	@Test
	public void songdexGoesToWechatAsPage() {
		ShareParams sp = share(2, -1, "Wechat");
		assertEquals(4, sp.get("shareType"));
		assertEquals("http://www.songshare.example/ugc/7/user/3", sp.get("url"));
		assertEquals("http://h/c.png", sp.get("imageUrl"));
		assertEquals(act.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void songAtPositionGoesToWeiboAsMusic() {
		ShareParams sp = share(0, 0, "SinaWeibo");
		assertEquals(5, sp.get("shareType"));
		assertEquals("S", sp.get("title"));
		assertEquals("http://h/s.mp3", sp.get("musicUrl"));
	}

	@Test
	public void resultHandlerPicksTheMessage() {
		SongdexDetailShareActivity.showShareDialog(act, sd, -1);
		// The same code with two different errors gives two different toasts, so the handler looks
		// at the error's type and text as well as the code.
		SongdexDetailShareActivity.songdexResultHandler.obtainMessage(2014101102, new WechatClientNotExistException()).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
		SongdexDetailShareActivity.songdexResultHandler.obtainMessage(2014101102, new Throwable("prevent duplicate publication")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.prevent_duplicate), ShadowToast.getTextOfLatestToast());
		// With the other code, an error text about app permissions must produce the
		// install-the-client message.
		SongdexDetailShareActivity.songdexResultHandler.obtainMessage(2014101104, new Throwable("x Insufficient app permissions!")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareActivitySharesAndClosesWhenDone() {
		// The platform and text arrive as extras. The screen shares when it is created and must
		// finish after the completion toast.
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("platform", "QZone").putExtra("text", "t")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("t", ShareSDK.getPlatform("QZone").getLastShare().get("text"));
		assertEquals(a.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void editScreenWarnsOnEmptyTextThenSharesToQZone() throws Exception {
		Intent i = new Intent().putExtra("INTENT_SHARE_TARGET", "QQ空间").putExtra("INTENT_SHARE_CONTENT", "")
				.putExtra("INTENT_SONGDEX", sd);
		SongdexDetailShareActivity a = Robolectric.buildActivity(SongdexDetailShareActivity.class, i).setup().get();
		// The header title is built from the share target extra.
		assertEquals("分享到QQ空间", ((TextView) a.findViewById(R.id.general_header_title)).getText().toString());
		// Empty content first: send must warn with a toast and share nothing.
		a.send(null);
		assertEquals("亲, 你还什么都还没写哦:(", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.songdex_detail_share_content_et)).setText(" 好听 ");
		a.send(null);
		// The wait ends when the screen finishes, after which the padded text must have reached
		// the platform trimmed.
		LooperWait.until(a::isFinishing);
		assertTrue(a.isFinishing());
		assertEquals("好听", ShareSDK.getPlatform("QZone").getLastShare().get("text"));
	}
}
