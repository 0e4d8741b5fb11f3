// Stand-in for ShareSDK's WechatHandlerActivity: hands the WeChat request in its Intent to the callbacks, then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    // Extras: EXTRA_REQ is REQ_GET or REQ_SHOW; EXTRA_MSG is the WXMediaMessage (Serializable).
    public static final String EXTRA_REQ = "wx_req", EXTRA_MSG = "wx_msg", REQ_GET = "get", REQ_SHOW = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String req = getIntent().getStringExtra(EXTRA_REQ);
        WXMediaMessage msg = (WXMediaMessage) getIntent().getSerializableExtra(EXTRA_MSG);
        if (REQ_GET.equals(req)) {
            onGetMessageFromWXReq(msg);
        } else if (REQ_SHOW.equals(req)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
