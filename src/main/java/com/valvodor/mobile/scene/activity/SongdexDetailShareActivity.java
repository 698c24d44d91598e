/*
 * Shares a songdex, or one song in it, to QQ空间, WeChat friends, WeChat Moments or Sina Weibo
 * through ShareSDK, and also acts as an activity where the share text can be edited before
 * sending. The static path starts at showShareDialog, which stores the context and songdex in
 * static fields. The menu listener then calls shareToTarget, which builds ShareParams in one
 * helper and records the share through CacheUtils. The activity path reads its target, text and
 * songdex from intent extras into the same static fields.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.LogUtils;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

public class SongdexDetailShareActivity extends BaseActivity {
	/**
	 * Application context saved by showShareDialog, so static code can read string resources
	 * without holding an activity.
	 */
	private static Context sContext;
	private EditText mContentEditText;
	private ProgressDialog mProgressDialog;
	private int mShareCount = 0;
	/**
	 * Static and compared against the menu labels, e.g. "QQ空间"; it is set only from the intent
	 * extra in onCreateContent.
	 */
	private static String mShareTarget = "";
	/**
	 * Starts as the intent's text and is replaced by the trimmed edit text when send runs.
	 */
	static String mShareContent = "";
	Handler mHandler = new DetailShareActivityHandler(this);
    /**
     * Shared by the dialog path and the activity; shareToTarget passes it to the helpers, which
     * return without sharing while it is null.
     */
    static Songdex mSongdex;
    
    static String getStringRes(int id){
    	// Lets the result handlers in this package fetch strings through the static context.
    	return getResourceString(id);
    }
	
	@Override
	protected View getContentView() {
		return findViewById(R.id.songdex_detail_share);
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.songdex_detail_share);
		mContentEditText = (EditText) findViewById(R.id.songdex_detail_share_content_et);
		// Without extras, the static target, text and songdex keep whatever an earlier call left
		// in them.
		Bundle b = getIntent().getExtras();
		if(b != null){
			mShareTarget = b.getString("INTENT_SHARE_TARGET");
			mShareContent = b.getString("INTENT_SHARE_CONTENT");
			mSongdex = b.getParcelable("INTENT_SONGDEX"); // may be null
			mContentEditText.setText(mShareContent);
			if(AppSession.isDebug()){
				LogUtils.debug(
					  SongdexDetailShareActivity.class.getSimpleName(),
					  "shareTarget|" + mShareTarget + "|shareText|" + mShareContent + "|id|" + (mSongdex == null ? null : mSongdex.id)
				);
			}
		}
	}
	
	@Override
	protected void configureWindow() {
		// Asks for the soft keyboard to show when the window opens, so the share text can be
		// edited at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	@Override
    protected int getMenuResId() {
        return 0;
    }
	
	@Override
	protected void onSetupData() {
		mShareCount = 0;
		shareToSavedTarget();
	}
    
    @Override
    protected void onDestroy() {
    	// Clearing the static songdex also affects the dialog path: a later shareToTarget without
    	// a new showShareDialog call shares nothing.
    	mSongdex = null;
		super.onDestroy();
    }
    
    final void dismissProgress(){
    	if(mProgressDialog != null && mProgressDialog.isShowing()){
			try{
				mProgressDialog.dismiss();
            }catch(Exception e){}
    	}
    }
    
    /**
     * Dispatches on the exact menu label, and an unknown label does nothing. A negative position
     * records a songdex share and any other position records a song share; the record is written
     * after the helper returns, whether or not it shared.
     */
    static void shareToTarget(Activity activity, String shareTarget, int position){
    	if(shareTarget.equals("新浪微博")){
    		// The Weibo helper reads the static mSongdex itself instead of taking it as an
    		// argument.
    		shareToSinaWeibo(activity, position);
    		if(position<0)
    			CacheUtils.recordSongdexShareToWeibo(activity);
    		else
    			CacheUtils.recordSongShareToWeibo(activity);
    	}else if(shareTarget.equals("微信朋友圈")){
    		shareToWechatMoments(activity, mSongdex, position);
    		if(position<0)
    			CacheUtils.recordSongdexShareToMoments(activity);
    		else
    			CacheUtils.recordSongShareToMoments(activity);
    	}else if(shareTarget.equals("微信好友")){
    		shareToWechat(activity, mSongdex, position);
    		if(position<0)
    			CacheUtils.recordSongdexShareToWechat(activity);
    		else
    			CacheUtils.recordSongShareToWechat(activity);
    	}else if(shareTarget.equals("QQ空间")){
    		shareToQZone(activity, mSongdex, position);
    		if(position<0)
    			CacheUtils.recordSongdexShareToQZone(activity);
    		else
    			CacheUtils.recordSongShareToQZone(activity);
    	}
    }
    
    /**
     * Must run before shareToTarget. It stores the context used for resource strings and the
     * songdex the helpers read. position passes through unchanged and is negative for the whole
     * songdex.
     */
    public static void showShareDialog(Activity activity, Songdex songdex, int position){
		// The application context outlives the activity, so it can be kept in the static field
		// read by getResourceString.
		sContext = activity.getApplicationContext();
        SongdexDetailShareActivity.mSongdex = songdex;
		AlertDialog shareDialog = DialogUtils.createAlertDialogBuilder(activity).
            setTitle("分享").
            setItems(R.array.songdex_detail_share_menu, new ShareMenuClickListener(activity, position)).   
            setNegativeButton("取消",  new ShareCancelListener()).
            create();
		shareDialog.getWindow().setGravity(Gravity.BOTTOM);
		shareDialog.show();
	}
    
    public static void shareToQZone(Activity activity, Songdex songdex, int position){
    	// A null songdex returns silently; offline, a warning toast is shown and nothing is
    	// shared.
    	if(songdex == null)
    		return;
    	if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		sp.setSite(activity.getResources().getString(R.string.app_name));
		// The same songdex URL serves as site URL and title URL, and it is appended to the text
		// after the title.
		sp.setSiteUrl(buildSongdexUrl(songdex));
		sp.setTitle(buildShareTitle(songdex));
		sp.setTitleUrl(buildSongdexUrl(songdex));
		sp.setText(buildShareTitle(songdex) + " " + buildSongdexUrl(songdex));
		// A negative position uses the songdex cover, and a position inside songList uses that
		// song's normal cover. A position outside the list falls back: e.g. position 5 with three
		// songs shares the songdex cover.
		if(position<0)
			sp.setImageUrl(getShareImageUrl(songdex));
		else{
			if(songdex.songList != null && songdex.songList.size() > position){
				Song song = songdex.songList.get(position);
				sp.setImageUrl(song.normalCover);
			}else
				sp.setImageUrl(getShareImageUrl(songdex));
		}
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(shareListener);
		qzone.share(sp);
    }
    
	private static String buildShareTitle(Songdex songdex) {
		// Builds the author name, "的歌单:", the title in 《》 and a fixed source suffix; e.g. author
		// Ann and title Rain give "Ann的歌单:《Rain》" followed by the suffix.
		StringBuilder buff = new StringBuilder();
		buff.append(songdex.authorName);
		buff.append('的');
		buff.append("歌单:");
		buff.append('《');
		buff.append(songdex.title);
		buff.append('》');
		buff.append(" (分享自@悦听网)");
		return buff.toString();
	}

	private static String buildSongdexUrl(Songdex songdex){
		// Fills in the id and then the author id, e.g. id 12 and authorId 7 give a URL ending in
		// /ugc/12/user/7.
		return String.format("http://www.songshare.example/ugc/%d/user/%d", songdex.id, songdex.authorId);
	}
	
	public static void shareToWechat(Context context, Songdex songdex, int position) {
		if(songdex == null)
    		return;
		if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		// 设置分享文本
		sp.setTitle(buildShareTitle(songdex));
		sp.setText(buildShareTitle(songdex) + " " + buildSongdexUrl(songdex));
		sp.setUrl(buildSongdexUrl(songdex));
		// A negative position shares the whole songdex with share type 4 and the cover from
		// getCoverUrl.
		if(position<0){
			sp.setShareType(4);
			sp.setImageUrl(getCoverUrl(songdex));
		}else{
			// Type 5 is set before the range check and reset to 4 when the position falls outside
			// songList. For a song, the music URL and cover come from the song, but the title and
			// text come from the songdex title and description.
			sp.setShareType(5);
			if(songdex.songList != null && songdex.songList.size() > position){
				Song song = songdex.songList.get(position);
				sp.setMusicUrl(song.audioUrl);// 设置音乐文件URL
				sp.setImageUrl(song.normalCover);
				sp.setTitle(songdex.title);
				sp.setText(songdex.desc);
			}else{
				sp.setShareType(4);
				sp.setImageUrl(getCoverUrl(songdex));
			}
		}
		Platform wechatFriends = ShareSDK.getPlatform(Wechat.NAME);
		wechatFriends.setPlatformActionListener(shareListener);
		wechatFriends.share(sp);
	}
	
    public static void shareToWechatMoments(Activity activity, Songdex songdex, int position) {
    	if(songdex == null)
    		return;
    	if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		sp.setTitle(buildShareTitle(songdex));
		sp.setText(buildShareTitle(songdex) + " " + buildSongdexUrl(songdex));
		sp.setUrl(buildSongdexUrl(songdex));
		// The same choices as shareToWechat, except that type 5 is set only after the range check
		// succeeds.
		if(position<0){
			sp.setShareType(4);
			sp.setImageUrl(getCoverUrl(songdex));
		}else{
			if(songdex.songList != null && songdex.songList.size() > position){
				sp.setShareType(5);
				Song song = songdex.songList.get(position);
				sp.setMusicUrl(song.audioUrl);// 设置音乐文件URL
				sp.setImageUrl(song.normalCover);
				sp.setTitle(songdex.title);
				sp.setText(songdex.desc);
			}else{
				sp.setShareType(4);
				sp.setImageUrl(getCoverUrl(songdex));
			}
		}
		wechatMoments.setPlatformActionListener(shareListener);
		wechatMoments.share(sp);
	}
    
    private static void shareToSinaWeibo(Activity activity, int position) {
    	// Needs the static songdex and its song list; if either is null the call ends without a
    	// toast.
    	if(mSongdex == null || mSongdex.songList == null)
    		return;
    	if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		sp.setTitle(buildShareTitle(mSongdex));
		sp.setText("发现最美音乐 - " + buildShareTitle(mSongdex) + buildSongdexUrl(mSongdex));
		// The whole songdex is shared when position is negative or not below the list size, and
		// its coverUrl is taken as is, without getCoverUrl's fallback.
		if(position<0 || mSongdex.songList.size() <= position){
			sp.setShareType(4);
			sp.setImageUrl(mSongdex.coverUrl);
		}else{
			try {
				Song song = mSongdex.songList.get(position);
				sp.setTitle(song.name);
				// The text puts the quoted song name before the songdex title and URL, e.g. a song
				// named Rain starts the text with the prefix and then Rain in quotes.
				sp.setText("发现最美音乐 - \"" + song.name + "\"" + "    " + buildShareTitle(mSongdex) + buildSongdexUrl(mSongdex));
				sp.setImageUrl(song.normalCover);
				sp.setShareType(5);
				sp.setMusicUrl(song.audioUrl);// 设置音乐文件URL
			} catch (Exception e) {
				sp.setTitle(mSongdex.title);
				sp.setText(mSongdex.desc);
				sp.setImageUrl(mSongdex.coverUrl);
			}
		}
		// These site and URL fields are set after either branch, so both kinds of share carry the
		// songdex link.
		sp.setSite("悦听网");
		sp.setSiteUrl(buildSongdexUrl(mSongdex));
		sp.setUrl(buildSongdexUrl(mSongdex));
		sp.setTitleUrl(buildSongdexUrl(mSongdex));
		// Weibo results go to sinaListener rather than to the shared shareListener.
		weibo.setPlatformActionListener(sinaListener);
		weibo.share(sp);
    }
	
	private void shareToSavedTarget(){
		if(StringUtil.isNotEmpty(mShareTarget)){
			if(mShareTarget.equals("新浪微博")){
				setHeaderTitle("分享到新浪微博");
			}else if(mShareTarget.equals("QQ空间")){
				setHeaderTitle("分享到QQ空间");
			}
		}
	}
	
	public void send(View v) {
		// If the device is offline, or the text is blank after trimming, the user gets a toast and
		// no progress dialog opens.
		if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		mShareContent = mContentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(mShareContent)) {
			ToastHelper.makeText("亲, 你还什么都还没写哦:(").show();
			return;
		}
		startShare();
	}
	
	private void startShare(){
		// The user cannot cancel the dialog; dismissProgress closes it.
		mProgressDialog = ProgressDialog.show(this, "", "正在分享", true, false);
		mProgressDialog.show();
		logDebugShare("shareContent|" + mShareContent + "|shareTarget|" + mShareTarget);
		// Only the QQ空间 target starts work here, through a BackgroundShareTask given this
		// activity.
		if(StringUtil.isNotEmpty(mShareContent)){
			if(mShareTarget.equals("新浪微博")){

			}else if(mShareTarget.equals("QQ空间")){
				shareInBackground();
			}
		}
	}
	
	private void shareInBackground() {
		AsyncUtil.execute(new BackgroundShareTask(this));
	}
	
	static void logDebugShare(String message){
		logDebug(message);
	}

	/**
	 * Log debug message.
	 */
	private static void logDebug(String message) {
		for(int i=0; i<10; i++){
			Log.d(SongdexDetailShareActivity.class.getSimpleName(), message);
		}
	}
	
	private static String getShareImageUrl(Songdex songdex){
		return getCoverUrl(songdex);
	}
	
	private static String getCoverUrl(Songdex songdex){
    	// A null songdex gives ""; an empty coverUrl falls back to the first song's big cover, so
    	// songList must then hold at least one song.
    	return (  (songdex == null) ? "" : (
		  		  StringUtil.isNotEmpty(songdex.coverUrl) ?  songdex.coverUrl : songdex.songList.get(0).bigCover
    			)
    	      );
    }
	
	static String currentSongdexUrl(){
		// Same URL form as buildSongdexUrl, read from the static songdex, or "" when none is set.
		return (  (mSongdex == null) ? "" : String.format("http://www.songshare.example/ugc/%d/user/%d", mSongdex.id, mSongdex.authorId) );
	}
	
	static String getCurrentCoverUrl(){
		// Same fallback as getCoverUrl, but on the static songdex, which must not be null here;
		// the chosen URL is also logged.
		String coverUrl = ( ( StringUtil.isNotEmpty(mSongdex.coverUrl) ) ? mSongdex.coverUrl : mSongdex.songList.get(0).bigCover );
		logDebugShare("分享微博的图片："+coverUrl);
		return coverUrl;
	}	
	
	/**
	 * Static, so each listener instance serves every share call made by the static helpers.
	 */
	public static PlatformActionListener shareListener = new ShareActionListener();
	public static PlatformActionListener sinaListener = new SinaWeiboActionListener();
	/**
	 * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
	 * first initializes this class.
	 */
	static Handler songdexResultHandler = new SongdexShareHandler();
	
	/**
	 * Returns "" until showShareDialog has stored a context.
	 */
	private static String getResourceString(int id){
		if(sContext == null)
			return "";
		return sContext.getResources().getString(id);
	}

	static Handler handler = new DetailShareHandler();
};
