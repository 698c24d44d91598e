// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): only its name, used to look the platform up.
package cn.sharesdk.wechat.friends;

/**
 * Not a Platform subclass here, unlike ShareSDK's.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
