// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): only its name, used to look the platform up.
package cn.sharesdk.wechat.moments;

/**
 * Not a Platform subclass here, unlike ShareSDK's.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
