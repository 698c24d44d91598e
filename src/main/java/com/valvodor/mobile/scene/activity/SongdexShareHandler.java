/*
 * Shows toasts for share results from the static share helpers and touches no activity. The text
 * comes through SongdexDetailShareActivity.getStringRes, so it is empty until showShareDialog has
 * stored a context.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class SongdexShareHandler extends Handler {

	@Override
    public void handleMessage(Message msg) {
		switch(msg.what){
		case 2014101101:
		{
			ToastHelper.makeNotice(SongdexDetailShareActivity.getStringRes(R.string.share_completed)).show();
		}
		break;
		case 2014101102:
		{
			// The failure text is chosen in the same order as in ShareActivityHandler, but nothing
			// is finished afterward.
			ToastHelper.makeText(
					(msg.obj instanceof WechatClientNotExistException)
					?
					SongdexDetailShareActivity.getStringRes(R.string.wechat_client_inavailable)
					:
					(msg.obj instanceof WechatTimelineNotSupportedException)
					?
					SongdexDetailShareActivity.getStringRes(R.string.wechat_client_inavailable)
					:
					(msg.obj instanceof Throwable && msg.obj.toString()!=null && msg.obj.toString().contains("prevent duplicate publication"))
					?
					SongdexDetailShareActivity.getStringRes(R.string.prevent_duplicate)
					:
					(msg.obj.toString().contains("error"))
					?
					SongdexDetailShareActivity.getStringRes(R.string.share_failed_error)
					:
					SongdexDetailShareActivity.getStringRes(R.string.share_failed)
					).show();
		}
		break;
		case 2014101104:
		{
			try{
				// A non-Throwable obj or a null message throws here and is caught below, which
				// shows share_failed. A message containing "Insufficient app permissions!" asks
				// the user to install the Weibo client, and any other message shows nothing.
				String errMsg = ((Throwable)msg.obj).getMessage();
				if(errMsg.indexOf("Insufficient app permissions!")>=0){
					ToastHelper.makeText("请先安装新浪微博客户端").show();
				}
			}catch(Exception e){
				ToastHelper.makeText(SongdexDetailShareActivity.getStringRes(R.string.share_failed)).show();
			}
		}
		break;
		default:;
		}
    }
	
}
