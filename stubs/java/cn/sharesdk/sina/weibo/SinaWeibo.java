// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): only its name, used to look the platform up.
package cn.sharesdk.sina.weibo;

/**
 * Not a Platform subclass here, unlike ShareSDK's.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
