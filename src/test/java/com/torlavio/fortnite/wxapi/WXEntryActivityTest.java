/*
 * Starts WXEntryActivity with a request kind and a WXMediaMessage in the WechatHandlerActivity
 * extras. A get request opens AppFlashActivity. A show request toasts the extInfo of a
 * WXAppExtendObject payload, and any other payload shows no toast.
 */
package com.torlavio.fortnite.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import com.torlavio.fortnite.AppFlashActivity;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The payload becomes the message's media object, and both extras go in one intent before a
     * full setup.
     */
    private WXEntryActivity start(String req, Serializable payload) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = payload;
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQ, req)
                .putExtra(WechatHandlerActivity.EXTRA_MSG, msg);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void getOpensLauncherAndShowToastsExtInfo() {
        Intent next = shadowOf(start(WechatHandlerActivity.REQ_GET, null)).getNextStartedActivity();
        assertEquals(AppFlashActivity.class.getName(), next.getComponent().getClassName());

        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = "来自微信";
        start(WechatHandlerActivity.REQ_SHOW, obj);
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees only what the plain String payload produces.
        ShadowToast.reset();
        start(WechatHandlerActivity.REQ_SHOW, "text");
        assertNull(ShadowToast.getLatestToast());
    }
}
