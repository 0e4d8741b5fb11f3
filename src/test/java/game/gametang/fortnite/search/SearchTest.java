/*
 * Exercises the player search screen against the local API server. It covers searching by name
 * through the search IME action, the result row that opens a player's stats, the blank, not-found,
 * failed and offline states with retry, a reply that arrives after the screen is gone, and the
 * search history. rows() flattens the visible texts of the list, which shows either the history or
 * a result, into one string joined by |. row() finds a row by part of that text. Each test starts
 * on a fresh activity built in start().
 */
package game.gametang.fortnite.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;
import game.gametang.fortnite.militaryexploits.PlayerDataActivity;

import kotlin.Unit;
import org.jetbrains.anko.AsyncKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<SearchActivity> screen;
    private SearchActivity a;

    @Before
    public void start() {
        ApiServer.ensureStarted();
        screen = Robolectric.buildActivity(SearchActivity.class).setup();
        a = screen.get();
    }

    @After
    public void restart() {
        ApiServer.ensureStarted();
    }

    private void reopen() throws Exception {
        // Blocks on an empty doAsync task before building a fresh activity, which must then show
        // the history that was saved.
        AsyncKt.doAsync(this, t -> Unit.INSTANCE).get();
        start();
    }

    private void search(String name) {
        EditText edit = a.findViewById(R.id.searchEdit);
        edit.setText(name);
        // Fires the search IME action on the edit text directly, as a keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String rows() {
        RecyclerView list = a.findViewById(R.id.searchHistoryList);
        if (list.getVisibility() != View.VISIBLE) return "";
        // Measures and lays out the list at a fixed 480x2000, so its rows are attached children
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Hidden views are skipped together with all their children, so only what a user would see
        // is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Adds | before every text after the first, giving strings such as
        // 玩家|K/D|胜场|LlamaKing|1.85|284.
        if (v instanceof TextView) sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private View row(String text) {
        RecyclerView list = a.findViewById(R.id.searchHistoryList);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            if (sb.toString().contains(text)) return list.getChildAt(i);
        }
        // Puts the current rows in the failure message to show what was there instead.
        throw new AssertionError(text + " not in " + rows());
    }

    private String status() {
        View v = a.findViewById(R.id.statusView);
        return v.getVisibility() == View.VISIBLE
                ? TestWait.statusText(v) : "";
    }

    @Test
    public void searchShowsPlayerAndOpensStats() {
        search("llamaking");
        TestWait.until(() -> rows().equals("玩家|K/D|胜场|LlamaKing|1.85|284"));
        row("LlamaKing").findViewById(R.id.canClickLayout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LlamaKing", next.getStringExtra("name"));
    }

    @Test
    public void emptyFailedOfflineRetryAndBlank() {
        search("   ");
        // A blank query must leave both the status view and the list empty.
        assertEquals("", status() + rows());
        search("nobody");
        // The server answers an unknown name with code 601, and the screen must show the not-found
        // message with no rows.
        TestWait.until(() -> status().equals("你搜索的用户可能飞到火星去了"));
        assertEquals("", rows());
        ApiServer.stop();
        // With the server stopped but a network still reported, the search fails with the generic
        // failure text.
        search("PixelFox");
        TestWait.until(() -> status().equals("加载失败，点击重试"));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info changes the retry's expected text from the failure
        // message to the offline one.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.statusView).performClick();
        TestWait.until(() -> status().equals("网络不可用，点击重试"));
        // The network info stays cleared, yet once the server runs again the retry must return the
        // player and hide the status view.
        ApiServer.ensureStarted();
        a.findViewById(R.id.statusView).performClick();
        TestWait.until(() -> rows().contains("PixelFox"));
        assertEquals("", status());
    }

    @Test
    public void leavingBeforeReplyDropsIt() {
        // The reply must be ignored if it arrives after the screen has left: no rows, and the
        // status still shows the loading text.
        TestWait.leaveBeforeReply(screen, () -> search("llamaking"));
        assertEquals("", rows());
        assertTrue(status().startsWith("加载中"));
    }

    @Test
    public void historyNewestFirstFiveDistinctKept() throws Exception {
        // Seven searches with one repeat test the history rules: each name is kept once, newest
        // first, and only five are kept. For a, b, a, NoScope, d, e, f this leaves f, e, d,
        // NoScope, a, and b drops out as the oldest distinct name.
        for (String n : new String[] {"a", "b", "a", "NoScope", "d", "e", "f"}) search(n);
        reopen();
        assertEquals("搜索历史|f|e|d|NoScope|a|清空搜索历史", rows());
        // Tapping a history row searches that name again. When the edit text is cleared the
        // history is back, with that name moved to the top.
        row("NoScope").performClick();
        TestWait.until(() -> rows().startsWith("玩家|K/D|胜场|NoScope|"));
        ((EditText) a.findViewById(R.id.searchEdit)).setText("");
        assertEquals("搜索历史|NoScope|f|e|d|a|清空搜索历史", rows());
        // The delete control on a row removes only that entry.
        row("f").findViewById(R.id.historyDelete).performClick();
        assertEquals("搜索历史|NoScope|e|d|a|清空搜索历史", rows());
        row("清空搜索历史").performClick();
        assertEquals("", rows());
        // The history must still be empty after reopening, so clearing also reaches what is
        // stored.
        reopen();
        assertEquals("", rows());
    }
}
