/*
 * Drives GoodsTabActivity against the local server. It checks two tabs and a second page whose
 * single row shows a title, a description and a loaded icon. Another test fails the first load
 * with the server down, then retries against a data file with one goods entry whose category name
 * is empty. That retry gives the empty text and no tabs.
 */
package game.gametang.fortnite.goods;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.flyco.tablayout.SlidingTabLayout;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private GoodsTabActivity tab;
    private SlidingTabLayout tabs;
    private View status;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
    }

    private void open() {
        tab = Robolectric.buildActivity(GoodsTabActivity.class).setup().get();
        tabs = tab.findViewById(R.id.tab_layot);
        status = tab.findViewById(R.id.statusView);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsAndList() {
        open();
        TestWait.until(() -> status.getVisibility() == View.GONE);
        assertEquals(2, tabs.getTabCount());
        // Selects the second tab and idles so the pager and fragment settle before the page is
        // read.
        tabs.getTitleView(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
        ViewPager pager = tab.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Rows load asynchronously; exactly one is expected.
        TestWait.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("地刺陷阱", text(row, R.id.title));
        assertEquals("对踩中的敌人造成伤害。", text(row, R.id.desc));
        assertNotNull(((ImageView) row.findViewById(R.id.goods_icon)).getDrawable());
    }

    @Test
    public void emptyAndFailed() throws Exception {
        File empty = File.createTempFile("goods", ".json");
        // One goods entry with an empty category_name. After the retry this yields no tabs and the
        // empty state.
        Files.write(empty.toPath(), "{\"goods\":[{\"category_name\":\"\"}]}".getBytes());
        ApiServer.stop();
        try {
            open();
            TestWait.until(() -> TestWait.statusText(status).startsWith("加载失败"));
            // Set before the server restarts, so the restarted server is the one given the temp
            // file.
            System.setProperty("fortnite.api.data", empty.getPath());
            ApiServer.ensureStarted();
            // Tapping the failure status retries the load on the same screen.
            status.performClick();
            TestWait.until(() -> "暂无数据".equals(TestWait.statusText(status)));
            assertEquals(0, tabs.getTabCount());
        } finally {
            // Stopped before the property is cleared and started again, so later tests get the
            // default data instead of the temp file.
            ApiServer.stop();
            System.clearProperty("fortnite.api.data");
            ApiServer.ensureStarted();
        }
    }
}
