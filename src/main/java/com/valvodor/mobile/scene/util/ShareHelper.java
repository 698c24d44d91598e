/*
 * Shares a fixed app-promotion web link through ShareSDK. showShareDialog stores the activity in a
 * static field and lists the menu items. ShareMenuListener passes the chosen label to shareTo,
 * which dispatches by label to a platform method and, for three of the four labels, logs the share
 * through CacheUtils. Each platform method checks connectivity, initialises ShareSDK, builds the
 * same parameters and attaches a static listener. getStringOrEmpty reads strings through the
 * stored activity, and ShareResultHandler builds its toast text with it.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

/**
 * 分享辅助类
 */
public class ShareHelper {

    /**
     * Created during class initialisation with the no-argument Handler constructor, so it binds to
     * the Looper of the thread that first uses ShareHelper.
     */
    static Handler resultHandler = new ShareResultHandler();

    private static String shareText = "";

    private static String shareTitle = "";

    /**
     * Set by showShareDialog and read by getStringOrEmpty. It holds the last activity that opened
     * the dialog until another one replaces it.
     */
    private static Activity currentActivity;

    /**
     * This one listener instance is reused for the WechatMoments, Wechat and QZone shares; only
     * SinaWeibo has its own.
     */
    public static PlatformActionListener wechatMomentsListener = new WechatListener();
    public static PlatformActionListener sinaWeiboListener = new SinaWeiboListener();

    /**
     * 分享到微信朋友圈
     */
    public static void shareToWechatMoments(Activity context) {
        // Without a connection, a toast is shown and no SDK call is made; the other platform
        // methods follow the same pattern.
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return ;
        }

        //初始化ShareSDK
        ShareSDK.initSDK(context,"YOUR_SHARESDK_APP_KEY");

        //构造分享内容
        Platform.ShareParams sp = buildShareParams(context);

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(wechatMomentsListener); // 设置分享事件回调
        // 执行图文分享
        wechatMoments.share(sp);
    }

    /**
     * 分享到微信好友
     */
    public static void shareToWechat(Context context) {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return ;
        }

        //初始化ShareSDK
        ShareSDK.initSDK(context,"YOUR_SHARESDK_APP_KEY");

        //构造分享内容
        Platform.ShareParams sp = buildShareParams(context);

        Platform wechat = ShareSDK.getPlatform("Wechat");
        wechat.setPlatformActionListener(wechatMomentsListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }

    /**
     * Every platform receives identical parameters. The title, text and links are fixed here, and
     * only the site name is read from resources through the given context.
     */
    private static Platform.ShareParams buildShareParams(Context context) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("分享悦听时刻APP");
        sp.setText("我用完[悦听时刻]后觉得超赞.你也下载试试. http://www.scene-app.example/mobile");
        sp.setTitleUrl("http://www.scene-app.example/mobile");  // 标题的超链接
        sp.setSite(context.getResources().getString(R.string.app_name));
        sp.setSiteUrl("http://www.scene-app.example/mobile");
        sp.setUrl("http://www.scene-app.example/mobile");
        sp.setShareType(4); // 分享网页链接
        return sp;
    }

    /**
     * Returns the empty string when no share dialog has been shown yet, so result handling still
     * works without an activity.
     */
    static String getStringOrEmpty(int id) {
        if (currentActivity == null) {
            return "";
        } else {
            return currentActivity.getResources().getString(id);
        }
    }

    /**
     * 显示分享对话框
     */
    public static void showShareDialog(final Activity activity) {
        // Stored before the dialog is built, so getStringOrEmpty can resolve strings when share
        // results arrive later.
        ShareHelper.currentActivity = activity;
        AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(activity);
        AlertDialog dialog = builder.setTitle("分享")
                .setItems(R.array.shareapp_menu, new ShareMenuListener(activity))
                .setNegativeButton("取消", new ShareCancelListener())
                .create();
        Window window = dialog.getWindow();
        // The gravity is set on the window before show(), which places the dialog at the bottom of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Matches on the exact label text, and a label outside the four does nothing. The CacheUtils
     * log call runs after the platform call, even when that call returned early for lack of a
     * connection.
     */
    static void shareTo(Activity activity, String menuItem) {
        if (menuItem.equals("新浪微博")) {
            ShareHelper.shareToSinaWeibo(activity);
            CacheUtils.logShareWeibo(activity);
        } else if (menuItem.equals("微信朋友圈")) {
            ShareHelper.shareToWechatMoments(activity);
            CacheUtils.logShareMoments(activity);
        } else if (menuItem.equals("QQ空间")) {
            // The QZone branch is the only one with no CacheUtils logging.
            ShareHelper.shareToQZone(activity);
        } else if (menuItem.equals("微信好友")) {
            ShareHelper.shareToWechat(activity);
            CacheUtils.logShareWechat(activity);
        }
    }

    private static void shareToQZone(Activity activity) {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return;
        }
        ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(wechatMomentsListener);
        qzone.share(buildShareParams(activity));
    }

    private static void shareToSinaWeibo(Activity activity) {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.show(R.string.network_warning);
            return;
        }

        //初始化ShareSDK
        ShareSDK.initSDK(activity,"YOUR_SHARESDK_APP_KEY");

        //构造分享内容
        Platform.ShareParams sp = buildShareParams(activity);

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(sinaWeiboListener);
        // 执行图文分享
        sina.share(sp);
    }
}
