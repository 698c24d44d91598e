/*
 * Turns share-result messages into toasts on the handler's thread. The text is chosen by msg.what
 * and, for failures, by the type or text of msg.obj. Strings come from
 * ShareHelper.getStringOrEmpty, so they are empty unless a share dialog has set the activity.
 */
package com.valvodor.mobile.scene.util;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

/**
 * 分享结果处理类
 */
class ShareResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Any code not listed falls through to default and is ignored.
        switch (msg.what) {
            case 2014101101:
                // 分享成功
                ToastHelper.showToast(ShareHelper.getStringOrEmpty(R.string.share_completed)).show();
                break;
            case 2014101102:
                // 分享失败
                String errorMsg;
                // Both WeChat client exceptions map to the same wechat_client_inavailable string.
                if (msg.obj instanceof WechatClientNotExistException) {
                    errorMsg = ShareHelper.getStringOrEmpty(R.string.wechat_client_inavailable);
                } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                    errorMsg = ShareHelper.getStringOrEmpty(R.string.wechat_client_inavailable);
                } else if (msg.obj instanceof Throwable && msg.obj.toString() != null
                        && msg.obj.toString().contains("prevent duplicate publication")) {
                    errorMsg = ShareHelper.getStringOrEmpty(R.string.prevent_duplicate);
                } else if (msg.obj.toString().contains("error")) {
                    errorMsg = ShareHelper.getStringOrEmpty(R.string.share_failed_error);
                } else {
                    errorMsg = ShareHelper.getStringOrEmpty(R.string.share_failed);
                }
                ToastHelper.error(errorMsg).show();
                break;
            case 2014101104:
                // 新浪微博分享异常
                try {
                    // A null message or a non-Throwable obj throws inside the try and ends in the
                    // generic share_failed toast. A message without the permission text shows no
                    // toast.
                    String emsg = ((Throwable)msg.obj).getMessage();
                    if (emsg.indexOf("Insufficient app permissions!") >= 0)
                        ToastHelper.error("请先安装新浪微博客户端").show();
                } catch (Exception e) {
                    ToastHelper.error(ShareHelper.getStringOrEmpty(R.string.share_failed)).show();
                }
                break;
            default:
                break;
        }
    }

}
