// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): only its name, used to look the platform up.
package cn.sharesdk.tencent.qzone;

/**
 * Not a Platform subclass here, unlike ShareSDK's.
 */
public class QZone {
	public static final String NAME = "QZone";
}
