// Stand-in for ShareSDK's WechatClientNotExistException (cn.sharesdk.wechat.utils): the error a WeChat share reports.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
