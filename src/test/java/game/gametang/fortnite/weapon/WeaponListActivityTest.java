/*
 * Tests the weapon list screen and its detail screen against the local API server, whose All tab
 * shows seven weapons, w1 to w7. Each category tab is a fragment whose rows carry their weapon id
 * as the tag. An attribute bar sorts the open tab, and compare selections made through
 * CompareDataObserverManager leave chosen weapons out of the lists. Helpers read rows by page and
 * index and idle the main looper first, so pending work has run before views are inspected. setUp
 * clears the compare manager and waits for the fragments.
 */
package game.gametang.fortnite.weapon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import apiserver.ApiServer;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;
import game.gametang.fortnite.beans.AttriBean;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A 1000dp-high screen lets all seven rows of a tab be laid out, so they can be reached as
 * children.
 */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class WeaponListActivityTest {
    private WeaponListActivity activity;
    private TabLayout tabs;
    private RecyclerView bar;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        // The manager is fetched through getInstance rather than from the activity, so it is
        // cleared before each new screen is built.
        CompareDataObserverManager.getInstance().removeAll();
        activity = Robolectric.buildActivity(WeaponListActivity.class).setup().get();
        // The tests treat weaponListFragments being set as the sign that the list has loaded.
        TestWait.until(() -> activity.weaponListFragments != null);
        tabs = activity.findViewById(R.id.tab_weapon);
        bar = activity.findViewById(R.id.attri_recycle);
    }

    private View row(int page, int i) {
        // The fragment's view is the row container itself, and getChildAt returns null past the
        // last child, which ends the loop in ids().
        return ((ViewGroup) activity.weaponListFragments.get(page).getView()).getChildAt(i);
    }

    private String ids(int page) {
        shadowOf(getMainLooper()).idle();
        List<Object> ids = new ArrayList<>();
        // Collects row tags until no child is left, for example [w1, w7, w2] for the second tab.
        for (int i = 0; row(page, i) != null; i++) ids.add(row(page, i).getTag());
        return String.valueOf(ids);
    }

    private String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) v.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    private void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tab(int i) {
        tabs.getTabAt(i).select();
        shadowOf(getMainLooper()).idle();
    }

    private boolean selected(int attri) {
        // Each bar item's tag is its AttriBean, whose select flag shows whether that attribute is
        // the tab's active sort.
        return ((AttriBean) bar.getChildAt(attri).getTag()).isSelect();
    }

    private boolean styled(int tab) {
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_img).isSelected();
    }

    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    private int bg(View row) {
        // Reads the solid colour of the row's icon background, which the tests expect to follow
        // rarity.
        return ((GradientDrawable) row.findViewById(R.id.icon_bg).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void listShowsCategoryTabsAndRowsByRarity() {
        String names = "";
        for (int i = 0; i < tabs.getTabCount(); i++) names += text(tabs.getTabAt(i).getCustomView(), R.id.tab_text);
        assertEquals("全部|突击步枪|霰弹枪|狙击步枪|", names);
        assertTrue(styled(0));
        // The All tab is in its default order, and tabs 1 and 3 keep their weapons in the same
        // relative order as All.
        assertEquals("[w1, w7, w3, w4, w6, w5, w2]", ids(0));
        assertEquals("[w1, w7, w2]", ids(1));
        assertEquals("[w6, w5]", ids(3));
        View first = row(0, 0);
        // The first row in default order is 普通 with the rarity_one colour, and the last row has
        // rarity_five, so the default order runs by rarity.
        assertEquals("M16突击步枪|普通|30|2.3s|", text(first, R.id.name, R.id.rarity, R.id.dph, R.id.bullet_speed));
        assertEquals(color(R.color.rarity_one), bg(first));
        assertEquals(color(R.color.rarity_five), bg(row(0, 6)));
        tab(2);
        assertTrue(styled(2));
        assertFalse(styled(0));
    }

    @Test
    public void attributeBarSortsCurrentTabAndFollowsTabs() {
        tap(bar.getChildAt(1));
        assertTrue(selected(1));
        // A first tap selects attribute 1 and sorts All. A second tap deselects it and reverses
        // the order, except that w1 and w7 keep their relative order both ways, so this is not a
        // plain list reversal.
        assertEquals("[w5, w3, w4, w6, w2, w1, w7]", ids(0));
        tap(bar.getChildAt(1));
        assertFalse(selected(1));
        assertEquals("[w1, w7, w2, w6, w4, w3, w5]", ids(0));
        // A third tap selects attribute 1 again on All before the tab is switched.
        tap(bar.getChildAt(1));
        tab(1);
        // The bar shows the new tab's own sort state, which starts with nothing selected.
        assertFalse(selected(1));
        tap(bar.getChildAt(2));
        assertEquals("[w7, w1, w2]", ids(1));
        tab(0);
        // Back on All, the bar shows attribute 1 again and the list keeps that sort, so each tab
        // keeps its own attribute and order.
        assertTrue(selected(1));
        assertFalse(selected(2));
        assertEquals("[w5, w3, w4, w6, w2, w1, w7]", ids(0));
    }

    @Test
    public void sortRulesByTypeDirectionAndTies() {
        WeaponListFragment all = activity.weaponListFragments.get(0);
        // Calls sortType directly on the All fragment, bypassing the bar, and fixes the resulting
        // orders for these two argument pairs.
        all.sortType(0, 1);
        assertEquals("[w2, w5, w4, w6, w7, w3, w1]", ids(0));
        all.sortType(2, 2);
        assertEquals("[w2, w1, w6, w7, w5, w3, w4]", ids(0));
    }

    @Test
    public void rowTapOpensDetailOfThatWeapon() {
        tap(row(0, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeaponDetailActivity.class.getName(), next.getComponent().getClassName());
        // Builds the detail activity from the captured intent, so it gets the extras the list set.
        WeaponDetailActivity detail = Robolectric.buildActivity(WeaponDetailActivity.class, next).setup().get();
        View content = detail.findViewById(R.id.sc_view);
        // Waits until the content is shown and the icon drawable has been set.
        TestWait.until(() -> content.getVisibility() == View.VISIBLE
                && ((ImageView) detail.findViewById(R.id.img_icon)).getDrawable() != null);
        // The detail joins category and name in one text and shows -- in the effect field for this
        // weapon.
        assertEquals("突击步枪 M16突击步枪|普通|165|30|5.5|30|2.3|--|", text(content, R.id.tv_name, R.id.tv_rare,
                R.id.tv_dps, R.id.tv_dph, R.id.tv_shot_speed, R.id.tv_capacity, R.id.tv_reload, R.id.tv_effect));
        assertEquals(color(R.color.rarity_one), ((TextView) detail.findViewById(R.id.tv_name)).getCurrentTextColor());
        GradientDrawable border = (GradientDrawable) detail.findViewById(R.id.ll_content).getBackground();
        // The rarity colour applies to both the name text and the stroke of the content
        // background.
        assertEquals(color(R.color.rarity_one), shadowOf(border).getStrokeColor());
    }

    @Test
    public void compareFirstWeaponLeftOutOfOpenListsAndResorted() {
        // All is sorted by attribute 1 first, so each compare change can be checked against [w5,
        // w3, w4, w6, w2, w1, w7].
        tap(bar.getChildAt(1));
        CompareDataObserverManager compare = CompareDataObserverManager.getInstance();
        compare.selectFirst("w5");
        // Choosing w5 as the first compare weapon removes it from the open list, and the rest keep
        // their sorted order.
        assertEquals("[w3, w4, w6, w2, w1, w7]", ids(0));
        compare.selectBottom("w2");
        compare.unselectFirst();
        // After w2 is chosen as the bottom weapon and the first is unselected, w5 returns to its
        // sorted place, and w2 is left out of All as well as tab 1.
        assertEquals("[w5, w3, w4, w6, w1, w7]", ids(0));
        assertEquals("[w1, w7]", ids(1));
        assertEquals("[w6, w5]", ids(3));
    }

    @Test
    public void leavingListOrDetailBeforeReplyDropsIt() {
        ActivityController<WeaponListActivity> list = Robolectric.buildActivity(WeaponListActivity.class);
        // list::setup is the start action. The status view must still show the loading text
        // afterwards, because the reply came only after the screen left.
        TestWait.leaveBeforeReply(list, list::setup);
        assertTrue(TestWait.statusText(list.get().findViewById(R.id.status_view)).startsWith("加载中"));
        Intent intent = new Intent().putExtra("weapon_id", "w2");
        ActivityController<WeaponDetailActivity> detail = Robolectric.buildActivity(WeaponDetailActivity.class, intent);
        // Same check for the detail screen, started for weapon w2.
        TestWait.leaveBeforeReply(detail, detail::setup);
        assertTrue(TestWait.statusText(detail.get().findViewById(R.id.status_view)).startsWith("加载中"));
    }

    @Test
    public void failedAndEmptyStatesWithRetry() throws Exception {
        // An empty weapons file is prepared now and used later through the fortnite.api.data
        // property, which ApiServer reads each time it starts.
        File empty = File.createTempFile("weapons", ".json");
        Files.write(empty.toPath(), "{\"weapons\":[]}".getBytes());
        // Both screens are opened with the server stopped, so each must reach the failure text.
        // After the restart, tapping each status view retries its own load.
        ApiServer.stop();
        try {
            activity = Robolectric.buildActivity(WeaponListActivity.class).setup().get();
            View listStatus = activity.findViewById(R.id.status_view);
            Intent intent = new Intent().putExtra("weapon_id", "w2");
            WeaponDetailActivity detail = Robolectric.buildActivity(WeaponDetailActivity.class, intent).setup().get();
            View detailStatus = detail.findViewById(R.id.status_view);
            String failed = "加载失败，点击重试";
            TestWait.until(() -> TestWait.statusText(listStatus).equals(failed) && TestWait.statusText(detailStatus).equals(failed));
            ApiServer.ensureStarted();
            tap(listStatus);
            tap(detailStatus);
            TestWait.until(() -> activity.weaponListFragments != null && listStatus.getVisibility() == View.GONE);
            TestWait.until(() -> detail.findViewById(R.id.sc_view).getVisibility() == View.VISIBLE);
            // The detail shows w2's name, so the retry still used the weapon_id from the intent.
            assertEquals("突击步枪 SCAR突击步枪|", text(detail.findViewById(R.id.sc_view), R.id.tv_name));

            // ensureStarted returns at once while a server is set, so stop must come first. The
            // restart then reads the empty file, and the list must show the no-data text.
            ApiServer.stop();
            System.setProperty("fortnite.api.data", empty.getPath());
            ApiServer.ensureStarted();
            activity = Robolectric.buildActivity(WeaponListActivity.class).setup().get();
            View emptyStatus = activity.findViewById(R.id.status_view);
            TestWait.until(() -> TestWait.statusText(emptyStatus).equals("暂无武器数据"));
        } finally {
            ApiServer.stop();
            System.clearProperty("fortnite.api.data");
            ApiServer.ensureStarted();
        }
    }
}
