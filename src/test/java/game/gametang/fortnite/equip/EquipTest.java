/*
 * Drives EquipTabActivity against the local server. Each test waits for the activity's status view
 * to hide, which marks the tabs as loaded, then works through pages selected by tab title clicks.
 * It covers a grid with three spans, a tap that opens EquipDetailsActivity with its fields and
 * rarity colour, a page reply dropped after leaving, an empty page, and a failed load with retry.
 * The views are refetched by open, and page(i) uses them.
 */
package game.gametang.fortnite.equip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.flyco.tablayout.SlidingTabLayout;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EquipTest {
    /**
     * Kept so leaveBeforeReply can pause, stop and destroy the screen.
     */
    private ActivityController<EquipTabActivity> screen;
    private EquipTabActivity tab;
    private SlidingTabLayout tabs;
    private View status;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
    }

    /**
     * Builds a fresh activity and refetches its views, so after a second open every field points
     * to the new screen.
     */
    private void open() {
        screen = Robolectric.buildActivity(EquipTabActivity.class).setup();
        tab = screen.get();
        tabs = tab.findViewById(R.id.tab_layot);
        status = tab.findViewById(R.id.statusView);
    }

    /**
     * Clicks the tab title, then idles the main looper so the pager switch and fragment creation
     * run. The view of the adapter's item i is used, so getItem must return the page already
     * shown.
     */
    private View page(int i) {
        tabs.getTitleView(i).performClick();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = tab.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsAndGrid() {
        open();
        TestWait.until(() -> status.getVisibility() == View.GONE);
        assertEquals(4, tabs.getTabCount());
        assertEquals("表情", tabs.getTitleView(3).getText().toString());
        View page = page(1);
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Cells load asynchronously; two are expected.
        TestWait.until(() -> grid.getChildCount() == 2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacesItemDecoration);
        View cell = grid.getChildAt(0);
        assertEquals("探险背包", text(cell, R.id.equip_name));
        // The first cell's background resource is checked, which ties it to the item's rarity.
        assertEquals(R.drawable.zb_blue_bg, shadowOf(cell.findViewById(R.id.equip_bg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void gridTapOpensDetails() {
        open();
        TestWait.until(() -> status.getVisibility() == View.GONE);
        RecyclerView grid = page(0).findViewById(R.id.recycler_view);
        TestWait.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(EquipDetailsActivity.class.getName(), next.getComponent().getClassName());
        EquipDetailsActivity d = Robolectric.buildActivity(EquipDetailsActivity.class, next).setup().get();
        View root = d.getWindow().getDecorView();
        String shown = "";
        // The fields are joined with "|" so they compare in one assert. Empty suit and source show
        // as "--".
        for (int id : new int[]{R.id.tv_name, R.id.tv_rare, R.id.tv_price, R.id.tv_type, R.id.tv_suit, R.id.tv_source, R.id.tv_explain})
            shown += text(root, id) + "|";
        assertEquals("默认滑翔伞|普通|0|滑翔伞|--|--|所有玩家的初始滑翔伞。|", shown);
        int colour = d.getResources().getColor(R.color.rarity_one);
        TextView name = root.findViewById(R.id.tv_name);
        assertEquals(colour, name.getCurrentTextColor());
        // The stroke colour sits in GradientDrawable's private state, so it is read by reflection.
        // It must equal the rarity colour used for the text.
        Object state = ReflectionHelpers.getField(name.getBackground(), "mGradientState");
        assertEquals(colour, ((ColorStateList) ReflectionHelpers.getField(state, "mStrokeColors")).getDefaultColor());
        // The icon loads asynchronously, so the test only waits for it to appear.
        TestWait.until(() -> ((ImageView) root.findViewById(R.id.img_icon)).getDrawable() != null);
    }

    @Test
    public void leavingBeforeTabReplyDropsIt() {
        open();
        TestWait.until(() -> status.getVisibility() == View.GONE);
        // The status field is assigned inside the lambda, which a local could not be. Page 2 asks
        // for data while io work is held back. The screen is then destroyed before the work runs,
        // so the page must still show its loading text.
        TestWait.leaveBeforeReply(screen, () -> status = page(2).findViewById(R.id.status_view));
        assertTrue(TestWait.statusText(status).startsWith("加载中"));
    }

    @Test
    public void emptyAndFailed() {
        open();
        TestWait.until(() -> status.getVisibility() == View.GONE);
        // Page 3 has no items, so its status view settles on the empty text.
        View empty = page(3).findViewById(R.id.status_view);
        TestWait.until(() -> "暂无数据".equals(TestWait.statusText(empty)));
        // With the server stopped, a freshly opened screen shows the failure text. finally
        // restarts the server even if the wait fails, so later tests still have it.
        ApiServer.stop();
        try {
            open();
            TestWait.until(() -> TestWait.statusText(status).startsWith("加载失败"));
        } finally {
            ApiServer.ensureStarted();
        }
        // Tapping the failed status retries against the restarted server, and four tabs appear.
        status.performClick();
        TestWait.until(() -> tabs.getTabCount() == 4);
    }
}
