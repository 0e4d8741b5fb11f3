/*
 * Calls each of WeaponDao's five requests against the local server and checks that the typed bean
 * comes back with the expected first item. A refused connection is checked to reach onError with
 * its type. Unlike AdvertDao, the listener is passed with each request.
 */
package game.gametang.fortnite.beans;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import apiserver.ApiServer;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import game.gametang.fortnite.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeaponDaoTest {
    /**
     * The server root can be overridden with the "fortnite.api.url" property. Each call appends
     * its endpoint name to "weapon/".
     */
    private static final String BASE = System.getProperty("fortnite.api.url", "http://127.0.0.1:18080/") + "weapon/";
    private final RecordingListener l = new RecordingListener();
    private final WeaponDao dao = new WeaponDao();

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
    }

    @Test
    public void fiveCallsDeliverTheirBeans() {
        // The types 1 to 5 differ, so each callback is matched to its own call.
        WeaponListBean list = (WeaponListBean) l.call(1, "success",
                () -> dao.getWeaponList(singletonMap("page", "1"), BASE + "list", l, 1));
        assertEquals("M16突击步枪", list.getData().get(0).getName());
        WeaponCategoryList categories = (WeaponCategoryList) l.call(2, "success",
                () -> dao.getWeaponCategory(singletonMap("page", "1"), BASE + "category", l, 2));
        assertEquals("突击步枪", categories.getData().get(0).getName());
        WeaponDataOtherInfoBean info = (WeaponDataOtherInfoBean) l.call(3, "success",
                () -> dao.getWeaponDetailInfo(singletonMap("id", "w5"), BASE + "info", l, 3));
        assertEquals("栓动狙击枪", info.getData().getName());
        TopicListBean strategy = (TopicListBean) l.call(4, "success",
                () -> dao.getWeaponDetailStrategy(singletonMap("id", "w5"), BASE + "strategy", l, 4));
        assertEquals("狙击提前量", strategy.getData().get(0).getName());
        WeaponCompareDetailBean compare = (WeaponCompareDetailBean) l.call(5, "success",
                () -> dao.getWeaponCompareDetail(singletonMap("ids", "w1,w5"), BASE + "compare", l, 5));
        assertEquals("栓动狙击枪", compare.getData().get(1).getName());
        // The first compared weapon's range is 100, compared as a float with zero tolerance.
        assertEquals(100f, compare.getData().get(0).getMesh().getRange(), 0);
    }

    @Test
    public void failedConnectionGoesToOnErrorWithType() {
        // Port 1 refuses the connection, so type 6 ends in onError with a non-null error.
        assertNotNull(l.call(6, "error", () -> dao.getWeaponList(singletonMap("page", "1"), "http://127.0.0.1:1/", l, 6)));
    }
}
