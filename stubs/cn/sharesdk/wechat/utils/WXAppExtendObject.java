// Stand-in for ShareSDK's WXAppExtendObject: an app-extend payload carrying extInfo.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXAppExtendObject implements Serializable {
    public String extInfo;
}
