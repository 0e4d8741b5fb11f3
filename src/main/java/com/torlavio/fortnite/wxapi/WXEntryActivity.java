/*
 * Handles callbacks from the WeChat client through ShareSDK's WechatHandlerActivity. When WeChat
 * asks the app to open, it launches the app at its normal entry point. When WeChat shows a
 * message, it displays the extInfo text of a WXAppExtendObject and ignores other message types.
 */
package com.torlavio.fortnite.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.evvenix.support.component.util.ActivityUtils;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends WechatHandlerActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * 处理微信发出的向第三方应用请求app message
   * <p>
   * 在微信客户端中的聊天页面有“添加工具”，可以将本应用的图标添加到其中
   * 此后点击图标，下面的代码会被执行。Demo仅仅只是打开自己而已，但你可
   * 做点其他的事情，包括根本不打开任何页面
   */
  @Override
  public void onGetMessageFromWXReq(WXMediaMessage msg) {
    // The package's own launcher intent is used, so the app opens at the same activity as a
    // home-screen tap.
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    ActivityUtils.next(WXEntryActivity.this, intent);
  }

  /**
   * 处理微信向第三方应用发起的消息
   * @param msg
   *微信在向第三方应用请求,在微信界面中点击应用出现的界面
   * 此处用toast显示内容
   */
  @Override
  public void onShowMessageFromWXReq(WXMediaMessage msg) {
    // A null message or a media object of any other type shows nothing.
    if (msg != null && msg.mediaObject != null
      && (msg.mediaObject instanceof WXAppExtendObject)) {
      WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
      Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
    }
  }
}
