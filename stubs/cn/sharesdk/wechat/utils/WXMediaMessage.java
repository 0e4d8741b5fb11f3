// Stand-in for ShareSDK's WXMediaMessage: a WeChat message with its payload object.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {
    public Serializable mediaObject;
}
