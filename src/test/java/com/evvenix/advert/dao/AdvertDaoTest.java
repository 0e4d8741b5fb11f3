/*
 * Runs each AdvertDao request against the local ApiServer and checks what reaches the listener.
 * RecordingListener.call runs the request, waits for onStart and then one outcome callback, and
 * returns the bean or error that came with it. The content request is also checked for what it
 * leaves behind: a hash and JSON copy in SharedPreferences, and image files under the app's files
 * directory. Other endpoints are built from URL by adding a path or replacing part of it.
 */
package com.evvenix.advert.dao;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.webkit.WebView;

import apiserver.ApiServer;
import com.alibaba.fastjson.JSON;
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.*;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.BaseBean;
import game.gametang.fortnite.RecordingListener;
import game.gametang.fortnite.TestWait;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertDaoTest {
    private static final String URL = URLHelper.ADVERT_API_URL;
    /**
     * Registered on the DAO in setUp, so every request in this class reports to it without passing
     * a listener.
     */
    private final RecordingListener listener = new RecordingListener();
    private final Map<String, String> id1 = singletonMap("id", "1");
    private Application app;
    private AdvertDao dao;

    @Before
    public void setUp() {
        // The local server has to be running before any request in a test is sent.
        ApiServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        dao = new AdvertDao(app);
        dao.setRequestStatusListener(listener);
    }

    /**
     * Copies the singleton into a HashMap so the parameter map handed to the DAO is mutable.
     */
    private static Map<String, String> alias(String alias) {
        return new HashMap<>(singletonMap("alias", alias));
    }

    @Test
    public void advertContentIsDeliveredAndItsImagesKeptEmptyBodyIsNull() throws Exception {
        AdvertListBean list = (AdvertListBean) listener.call(1, "success",
                () -> dao.requestAdvertContent(alias("banner"), URL, 1, "home"));
        assertEquals("周末双倍经验", list.getData().get(0).getTitle());
        // The page name "home" passed to the request becomes the key prefix ("home_hash",
        // "home_json") and the folder "advert/home/". The write happens after the success
        // callback, so the test waits for the key.
        SharedPreferences prefs = app.getSharedPreferences(AdvertFileUitl.PREFS, 0);
        TestWait.until(() -> prefs.contains("home_hash"));
        MaterialsDetailBean material = list.getData().get(0).getMaterials().get(0);
        // The stored hash is getSHA of the first material serialized back to JSON.
        assertEquals(AdvertManager.getSHA(JSON.toJSONString(material)), prefs.getString("home_hash", null));
        assertEquals(2, JSON.parseObject(prefs.getString("home_json", null), AdvertListBean.class).getData().get(0).getId());
        // Each image in the first multi-image group must be saved as a non-empty file named by the
        // SHA of its URL.
        for (ImageDetailBean image : material.getMulti_img().get(0).getImgs()) {
            assertTrue(new File(app.getFilesDir(), "advert/home/" + AdvertManager.getSHA(image.getUrl())).length() > 0);
        }
        // Alias and page "none" still end in onSuccess, but with a null bean.
        assertNull(listener.call(6, "success", () -> dao.requestAdvertContent(alias("none"), URL, 6, "none")));
    }

    @Test
    public void configAndCpsAreDeliveredUnreadableCpsIsAnError() {
        AdvertConfigBean config = (AdvertConfigBean) listener.call(2, "success", () -> dao.getAdvertConfig(2, URL, "1.2"));
        assertEquals("1.2", config.getData().getVersion());
        assertEquals(3, config.getData().getSplash_time());
        Object cps = listener.call(3, "success", () -> dao.getAdvertCps(3, URL, "1.2"));
        assertEquals("战斗通行证", ((AdvertCpsResult.AdvertCpsBean) cps).getTitle());
        // Replacing "advert" with "files/map.png" makes the cps request fetch an image. The DAO
        // reports this through onError with a null error, so call returns null.
        assertNull(listener.call(9, "error", () -> dao.getAdvertCps(9, URL.replace("advert", "files/map.png"), "1.2")));
    }

    @Test
    public void reportsSendParamsAndTheKeptUserAgent() {
        String ua = dao.getUA();
        // getUA is expected to match the default WebView user agent string.
        assertEquals(new WebView(app).getSettings().getUserAgentString(), ua);
        Map<String, String> headers = singletonMap(AdvertDao.UA_AGENT, ua);
        BaseBean post = (BaseBean) listener.call(4, "success", () -> dao.sendPostAdvertReport(id1, headers, URL + "/report", 4));
        BaseBean get = (BaseBean) listener.call(4, "success", () -> dao.sendGetAdvertReport(id1, headers, URL + "/report", 4));
        // Both report methods share type 4. Each reply is expected to have code 0 and echo the UA
        // header as msg, which shows the header reaches the server on POST and on GET.
        assertEquals(Arrays.asList(0, ua, 0, ua), Arrays.asList(post.getCode(), post.getMsg(), get.getCode(), get.getMsg()));
    }

    @Test
    public void targetContentOnlyWhenRetIsZero() {
        Object target = listener.call(5, "success", () -> dao.requestTargetContent(URL + "/target?id=1", 5));
        assertEquals("新赛季开启", ((GDTTargetContent) target).getData().getTitle());
        // The id=9 reply is expected to reach onError with a null error instead of content.
        assertNull(listener.call(7, "error", () -> dao.requestTargetContent(URL + "/target?id=9", 7)));
    }

    @Test
    public void failedConnectionGoesToOnError() {
        // Port 1 refuses the connection, so onError gets a real VolleyError. id1 serves as both
        // params and headers.
        assertNotNull(listener.call(8, "error", () -> dao.sendPostAdvertReport(id1, id1, "http://127.0.0.1:1/", 8)));
    }
}
