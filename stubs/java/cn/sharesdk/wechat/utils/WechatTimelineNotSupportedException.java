// Stand-in for ShareSDK's WechatTimelineNotSupportedException (cn.sharesdk.wechat.utils): the error a WeChat share reports.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
