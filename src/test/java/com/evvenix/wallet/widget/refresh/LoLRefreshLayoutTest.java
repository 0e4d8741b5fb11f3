/*
 * Drives LoLRefreshLayout with synthetic touches on a hand-measured 480×800 layout that wraps a
 * tall ScrollView. Releasing one pixel short of the trigger springs the content back with no
 * refresh. Passing the trigger fires the listener once and holds the content at the trigger offset
 * until setRefreshing(false) resets it. The pull-to-refresh header text is checked at each step.
 */
package com.evvenix.wallet.widget.refresh;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvenix.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoLRefreshLayoutTest {
    private LoLRefreshLayout layout;
    private int refreshes;
    /**
     * Finger y position. Each touch adds its delta, so moves are relative to the previous event.
     */
    private float y;

    private void touch(int action, float dy) {
        y += dy;
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, 50, y, 0);
        layout.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Puts the finger down at y=100 and moves one pixel past the touch slop so the layout starts
     * dragging. It then moves dy, and only that last move shows up as the content offset:
     * pull(trigger - 1) leaves the top at trigger - 1.
     */
    private void pull(int dy) {
        y = 100;
        touch(ACTION_DOWN, 0);
        touch(ACTION_MOVE, ViewConfiguration.get(layout.getContext()).getScaledTouchSlop() + 1);
        touch(ACTION_MOVE, dy);
    }

    private void says(String s) {
        assertEquals(s, ((TextView) layout.findViewById(R.id.pull_to_refresh_text)).getText().toString());
    }

    @Test
    public void pullRefreshesPastTriggerOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LoLRefreshLayout(activity);
        ScrollView content = new ScrollView(activity);
        // A 2000px child in an 800px layout keeps the ScrollView at its top, so a downward pull
        // goes to the refresh layout.
        content.addView(new View(activity), -1, 2000);
        layout.addView(content, -1, -1);
        activity.setContentView(layout);
        // Measured and laid out by hand so getTop and getBottom hold real positions before any
        // touch.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.setOnRefreshListener(() -> refreshes++);
        View image = layout.findViewById(R.id.pull_to_refresh_image);
        int trigger = layout.getTriggerPosition();

        pull(trigger - 1);
        assertEquals(trigger - 1, content.getTop());
        touch(ACTION_UP, 0);
        assertEquals(0, refreshes);
        assertEquals(0, content.getTop());
        says("下拉刷新");

        pull(10);
        assertEquals(10, content.getTop());
        // The header's bottom tracks the drag, 10px here, like the content top.
        assertEquals(10, layout.getHeader().getBottom());
        assertEquals(40f, image.getRotation(), 0);
        says("下拉刷新");
        // A further move of trigger pixels puts the drag at 10 + trigger, past the trigger, so the
        // text changes.
        touch(ACTION_MOVE, trigger);
        says("松手刷新");
        touch(ACTION_UP, 0);
        assertEquals(1, refreshes);
        says("游戏堂正在刷新");
        assertNotNull(image.getAnimation());
        assertEquals(View.GONE, layout.findViewById(R.id.pull_to_refresh_sub_text).getVisibility());
        // While refreshing, the content stays at the trigger offset.
        assertEquals(trigger, content.getTop());

        layout.setRefreshing(false);
        assertEquals(0, content.getTop());
        says("下拉刷新");
    }
}
