/*
 * Drives the ranking screen against the local API server. The screen has a left list of rank and
 * name, a right list of twelve stat columns, mode and platform filter popups, sortable column
 * headers, shared scrolling, row taps that open a player's stats, and loading, offline and failure
 * states in the status view. open() builds a fresh activity and waits for loading to end. names()
 * waits until four rows are bound and then reads them, so each test calls open() first and names()
 * after any change that reloads.
 */
package game.gametang.fortnite.ranking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import game.gametang.fortnite.FilterPopWindow;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;
import game.gametang.fortnite.militaryexploits.PlayerDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    private RankActivity activity;
    private RecyclerView left;
    private RecyclerView right;
    private ViewGroup status;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
    }

    private void open() {
        activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        left = activity.findViewById(R.id.titleList);
        right = activity.findViewById(R.id.dataList);
        status = activity.findViewById(R.id.statusView);
        // The wait ends once the status view is hidden or shows something other than the loading
        // text, so both a successful load and an error state end it.
        TestWait.until(() -> status.getVisibility() == View.GONE || !TestWait.statusText(status).startsWith("加载中"));
    }

    private String cell(RecyclerView list, int row, int col) {
        // row is an index among the list's attached children, not an adapter position, so only
        // rows currently laid out can be read.
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(col)).getText().toString();
    }

    private List<String> names() {
        // Both conditions are needed: the status view hides once data is shown, and four children
        // means all four players of the fixture are bound.
        TestWait.until(() -> status.getVisibility() == View.GONE && left.getChildCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(cell(left, i, 0) + " " + cell(left, i, 1));
        return names;
    }

    private int icon(int id) {
        // Index 2 of the compound drawables is the right-hand drawable, and the shadow reports
        // which resource it came from; the tests use this to read a label's arrow state.
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /**
     * popup is the name of the activity's popup field, read by reflection. The helper opens the
     * popup from its label, checks the grid, the highlight and the arrows, and taps item. It
     * returns the tapped TextView so callers can compare its text with the relabelled label.
     */
    private TextView pick(String popup, int labelId, int item) {
        activity.findViewById(labelId).performClick();
        // Runs the work posted to the main looper, so the popup is showing and its list is laid
        // out before anything is inspected.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.sj_screen_down_ic, icon(labelId));
        FilterPopWindow pop = ReflectionHelpers.getField(activity, popup);
        RecyclerView list = pop.getContentView().findViewById(R.id.list);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        TextView picked = (TextView) ((ViewGroup) list.getChildAt(item)).getChildAt(0);
        // Each popup is first opened while its first item is the filter in effect, and that item
        // is expected in white text.
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        assertEquals(3, list.getChildCount());
        list.getChildAt(item).performClick();
        assertFalse(pop.isShowing());
        assertEquals(R.drawable.sj_screen_up_ic, icon(labelId));
        return picked;
    }

    @Test
    public void opensOnSoloPcRanking() {
        open();
        assertEquals("[1 NoScope, 2 PixelFox, 3 LlamaKing, 4 StormRider]", names().toString());
        // Expected first right-hand row for the top solo/pc player. The server derives rates and
        // averages from summed counts, rounded to two decimals. The screen shows whole values with
        // one decimal, for example 46.0, and rates with a percent sign.
        String[] row = {"46.0", "1.88", "5.43%", "1507.0", "847.0", "290707.0", "168.0", "250.0", "1.78", "2.0", "8.0", "13.0"};
        for (int i = 0; i < 12; i++) assertEquals(row[i], cell(right, 0, i));
    }

    @Test
    public void filterPopupsRelabelAndReload() {
        open();
        // Choosing the second mode must relabel the mode text and reload, after which a different
        // player leads.
        assertEquals("双人", pick("modePopWindow", R.id.modeText, 1).getText());
        assertEquals("双人", ((TextView) activity.findViewById(R.id.modeText)).getText());
        assertEquals("1 PixelFox", names().get(0));
        // With the second mode still chosen, changing the platform gives another order, so the
        // reload uses both filters together.
        assertEquals("Xbox One", pick("platformPopWindow", R.id.platformText, 2).getText());
        assertEquals("Xbox One", ((TextView) activity.findViewById(R.id.platformText)).getText());
        assertEquals("[1 StormRider, 2 PixelFox, 3 LlamaKing, 4 NoScope]", names().toString());
    }

    @Test
    public void columnHeaderSortsBothListsDescendingFirst() {
        open();
        pick("platformPopWindow", R.id.platformText, 1);
        assertEquals("1 NoScope", names().get(0));
        ViewGroup header = (ViewGroup) activity.findViewById(R.id.winText).getParent();
        // For each of the twelve headers, the first click must sort descending and the second
        // ascending, with both lists reordered together.
        for (int col = 0; col < 12; col++) {
            for (int down = 1; down >= 0; down--) {
                header.getChildAt(col).performClick();
                names();
                for (int r = 1; r < 4; r++) {
                    // Percent signs are stripped so rate cells parse as numbers, and ties are
                    // allowed, hence the >= and <= checks.
                    float a = Float.parseFloat(cell(right, r - 1, col).replace("%", ""));
                    float b = Float.parseFloat(cell(right, r, col).replace("%", ""));
                    assertTrue("column " + col, down == 1 ? a >= b : a <= b);
                }
                // After a descending sort the clicked header shows the pressed up arrow; after an
                // ascending sort it shows the pressed down arrow.
                assertEquals(down == 1 ? R.drawable.sj_screen_up_ic_p : R.drawable.sj_screen_down_ic_p,
                        icon(header.getChildAt(col).getId()));
            }
            // The next header must still show the plain down arrow. For the last column this wraps
            // to header 0, which was sorted earlier, so it also checks that an earlier sort icon
            // is reset.
            assertEquals(R.drawable.sj_screen_down_ic, icon(header.getChildAt((col + 1) % 12).getId()));
        }
        header.getChildAt(0).performClick();
        assertEquals("[1 PixelFox, 2 NoScope, 3 LlamaKing, 4 StormRider]", names().toString());
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void listsScrollTogetherAndRowsOpenPlayer() {
        open();
        TestWait.until(() -> right.getChildCount() > 2);
        // The left row at index 1 holds the second player, and the tap must start the player
        // screen with that name as the extra.
        left.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PixelFox", next.getStringExtra("name"));
        right.getChildAt(0).performClick();
        assertEquals("NoScope", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
        // Dragging the left list up by 60 pixels must scroll the right list to the same offset.
        // Dragging the right list down past the top must then bring both back to zero.
        drag(left, -60);
        assertTrue(left.computeVerticalScrollOffset() > 0);
        assertEquals(left.computeVerticalScrollOffset(), right.computeVerticalScrollOffset());
        drag(right, 200);
        assertEquals(0, right.computeVerticalScrollOffset());
        assertEquals(0, left.computeVerticalScrollOffset());
    }

    /**
     * Sends a down, two moves and an up at x 50, 500 ms apart, moving the finger by dy from y 100.
     * For example, dy -60 gives y values 100, 70, 40 and 40. Idling the looper afterwards runs any
     * work posted by the touch handling before offsets are read.
     */
    private void drag(RecyclerView list, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 100 + dy / 2, 100 + dy, 100 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, actions[i], 50, ys[i], 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void failedOrOfflineLoadShowsStateAndRetryReloads() {
        // With the server stopped, the screen is expected to show the offline text rather than the
        // generic failure text.
        ApiServer.stop();
        try {
            open();
            assertTrue(TestWait.statusText(status).startsWith("网络不可用"));
        } finally {
            ApiServer.ensureStarted();
        }
        // Tapping the status view retries the load, this time against the restarted server.
        status.performClick();
        assertEquals("1 NoScope", names().get(0));
        // Replaces the saved pc/solo ranking with a reply whose data list is empty. Opening the
        // screen again must then show the failure text rather than an empty list.
        activity.getSharedPreferences("rank_sp", Context.MODE_PRIVATE).edit()
                .putString("pcsoloRankResponstory", "{\"code\":0,\"data\":[]}").commit();
        open();
        assertTrue(TestWait.statusText(status).startsWith("加载失败"));
    }
}
