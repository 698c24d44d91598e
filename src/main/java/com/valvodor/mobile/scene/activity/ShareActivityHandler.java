/*
 * Turns share result messages into toasts on the share activity and decides whether the activity
 * closes afterward. A message with what 2014101101 shows the completion text and finishes.
 * 2014101102 picks a failure text from msg.obj, and every other what is ignored.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class ShareActivityHandler extends Handler {
	
	final ShareActivity activity;
	
	ShareActivityHandler(ShareActivity activity){
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		// post stays true only for the two WeChat client exceptions, so those close the activity;
		// duplicate, error and other failures keep it open.
		boolean post = true;
		switch(msg.what){
		case 2014101101:
		{
			ToastHelper.makeText(activity.getResString(R.string.share_completed)).show();
			activity.finish();
		}
		break;
		case 2014101102:
		{
			String content = null;
			if(msg.obj instanceof WechatClientNotExistException){
				content = activity.getResString(R.string.wechat_client_inavailable);
			}else if(msg.obj instanceof WechatTimelineNotSupportedException){
				content = activity.getResString(R.string.wechat_client_inavailable);
			}else if(msg.obj instanceof Throwable && msg.obj.toString()!=null && msg.obj.toString().contains("prevent duplicate publication")){
				content = activity.getResString(R.string.prevent_duplicate);
				post = false;
			}else if(msg.obj.toString().contains("error")){
				content = activity.getResString(R.string.share_failed_error);
				post = false;
			}
			else{
				content = activity.getResString(R.string.share_failed);
				post = false;
			}
			ToastHelper.makeText(content).show();
			if(post){
				activity.finish();
			}
		}
		break;
		default:;
		}
    }
	
}
