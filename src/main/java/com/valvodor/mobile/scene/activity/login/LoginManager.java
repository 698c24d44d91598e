/*
 * Logout clears the current user in UserManager, then initialises ShareSDK with the context before
 * getting the Weibo and WeChat platforms and removing their stored accounts.
 */
package com.valvodor.mobile.scene.activity.login;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.valvodor.mobile.scene.store.user.UserManager;

/**
 * Clears what a login stored: the saved account and the Weibo/WeChat authorisations.
 */
public class LoginManager {
	public static void logout(Context context) {
		UserManager.getInstance().setCurrentUser(null);
		ShareSDK.initSDK(context);
		ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
		ShareSDK.getPlatform(Wechat.NAME).removeAccount();
	}
}
