/*
 * Drives the map screens against the local server. MapListActivity shows rows that open details by
 * map_id, and shows an empty state and a failure with retry. MapDetailActivity loads a 512px-wide
 * image with four circles drawn on it, shows a failure with retry, and drops a reply that comes
 * after leaving. It also handles pinch zoom, drag and a tap on a pin that opens a popup. The last
 * test checks where MapDetailPopwindow sits near screen edges. Server data is swapped through the
 * "fortnite.api.data" property, with stops and restarts around it.
 */
package game.gametang.fortnite.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import game.gametang.fortnite.R;
import game.gametang.fortnite.TestWait;
import game.gametang.fortnite.beans.MapDetailInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Text the status views show when loading fails; they can be tapped to retry.
     */
    private static final String FAILED = "加载失败，点击重试";
    /**
     * Event clock for touch. Each event adds 10 ms so events stay in order, and every gesture uses
     * downTime 0.
     */
    private long time;

    @Before
    public void start() {
        ApiServer.ensureStarted();
    }

    /**
     * Opens the detail screen for map id "1".
     */
    private MapDetailActivity detail() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class).putExtra("map_id", "1");
        return Robolectric.buildActivity(MapDetailActivity.class, in).setup().get();
    }

    @Test
    public void listShowsMapsAndRowOpensDetail() {
        MapListActivity a = Robolectric.buildActivity(MapListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.sectionList);
        // Also waits for the second row's background image, since it loads after the row appears.
        TestWait.until(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.map_bg)).getDrawable() != null);
        assertEquals("第五赛季地图", ((TextView) list.getChildAt(1).findViewById(R.id.map_name)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second row carries map id "2" into the detail intent.
        assertEquals("2", next.getStringExtra("map_id"));
    }

    @Test
    public void listEmptyAndFailedWithRetry() throws Exception {
        File empty = File.createTempFile("maps", ".json");
        Files.write(empty.toPath(), "{\"maps\":[]}".getBytes());
        // Stop, point the server at a file with an empty "maps" list, then start it so the list
        // shows the empty text.
        ApiServer.stop();
        System.setProperty("fortnite.api.data", empty.getPath());
        try {
            ApiServer.ensureStarted();
            View s = Robolectric.buildActivity(MapListActivity.class).setup().get().findViewById(R.id.loadStatusView);
            TestWait.until(() -> TestWait.statusText(s).equals("暂无数据"));
        } finally {
            // The server is left stopped, so the next list screen fails. The property is cleared
            // first, so the restart below serves default data.
            ApiServer.stop();
            System.clearProperty("fortnite.api.data");
        }
        MapListActivity a = Robolectric.buildActivity(MapListActivity.class).setup().get();
        View s = a.findViewById(R.id.loadStatusView);
        TestWait.until(() -> TestWait.statusText(s).equals(FAILED));
        ApiServer.ensureStarted();
        // A retry tap hides the status view and fills the adapter with two maps.
        s.performClick();
        RecyclerView list = a.findViewById(R.id.sectionList);
        TestWait.until(() -> s.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void detailShowsImageAndPoints() {
        MapDetailActivity a = detail();
        View s = a.findViewById(R.id.status);
        TestWait.until(() -> s.getVisibility() == View.GONE);
        PinchImageView map = a.findViewById(R.id.map);
        assertEquals(512, map.getDrawable().getIntrinsicWidth());
        assertEquals(R.drawable.back_white, shadowOf(((ImageView) a.findViewById(R.id.back)).getDrawable()).getCreatedFromResId());
        assertEquals(a.getResources().getColor(R.color.t_4), ((TextView) a.findViewById(R.id.title)).getCurrentTextColor());
        // Drawing the view records four circle draws.
        assertEquals(4, pins(map).getCirclePaintHistoryCount());
    }

    @Test
    public void detailFailedWithRetry() {
        // Stopped before the screen is built, so its first request fails. @Before starts the
        // server again for the next test.
        ApiServer.stop();
        MapDetailActivity a = detail();
        View s = a.findViewById(R.id.status);
        TestWait.until(() -> TestWait.statusText(s).equals(FAILED));
        ApiServer.ensureStarted();
        s.performClick();
        TestWait.until(() -> s.getVisibility() == View.GONE);
    }

    @Test
    public void leavingDetailBeforeReplyDropsIt() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class).putExtra("map_id", "1");
        ActivityController<MapDetailActivity> screen = Robolectric.buildActivity(MapDetailActivity.class, in);
        // setup runs while io work is held back, the screen is destroyed, and then the work runs.
        // The status must still show loading text.
        TestWait.leaveBeforeReply(screen, screen::setup);
        assertTrue(TestWait.statusText(screen.get().findViewById(R.id.status)).startsWith("加载中"));
    }

    /**
     * Draws the view onto a bitmap of its own size. ShadowCanvas records each circle in draw
     * order.
     */
    private static ShadowCanvas pins(View v) {
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        return shadowOf(c);
    }

    /**
     * xy holds x, y pairs, one per pointer, with ids 0..n-1. The remaining obtain arguments are
     * metaState 0, buttonState 0, precision 1, and zero device, edge flags, source and flags.
     */
    private void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchDragAndTapPin() {
        MapDetailActivity a = detail();
        TestWait.until(() -> a.findViewById(R.id.status).getVisibility() == View.GONE);
        PinchImageView map = a.findViewById(R.id.map);
        // p is image point (256, 240) mapped into view coordinates. m holds the matrix values,
        // where m[0] is the x scale.
        float[] p = {256, 240}, m = new float[9];
        map.getImageMatrix().mapPoints(p);
        map.getImageMatrix().getValues(m);
        float s0 = m[0];
        // Pointer index 1 is put into the action bits so this reads as the second finger going
        // down.
        int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(map, MotionEvent.ACTION_DOWN, 0, 200);
        // Two fingers at x=0 and x=200 on y=200.
        touch(map, second, 0, 200, 200, 200);
        // Moves for d = 20, 60, 100 spread the fingers to -100 and 300. Their gap doubles from 200
        // to 400, and their midpoint stays at (100, 200).
        for (int d = 20; d <= 100; d += 40) touch(map, MotionEvent.ACTION_MOVE, -d, 200, 200 + d, 200);
        touch(map, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, -100, 200, 300, 200);
        touch(map, MotionEvent.ACTION_UP, -100, 200);
        // A one-finger drag from (200, 300) to (160, 270) shifts the image by (-40, -30).
        touch(map, MotionEvent.ACTION_DOWN, 200, 300);
        touch(map, MotionEvent.ACTION_MOVE, 180, 285);
        touch(map, MotionEvent.ACTION_MOVE, 160, 270);
        touch(map, MotionEvent.ACTION_UP, 160, 270);
        map.getImageMatrix().getValues(m);
        // The pin is expected to be scaled about the focus (100, 200) by k and then shifted by
        // (-40, -30). For example, with k=2 and p=(150, 220): x = 100 + 2·50 - 40 = 160, and y =
        // 200 + 2·20 - 30 = 210.
        float k = m[0] / s0, x = 100 + k * (p[0] - 100) - 40, y = 200 + k * (p[1] - 200) - 30;
        assertTrue(k > 1.5f);
        ShadowCanvas.CirclePaintHistoryEvent pin = pins(map).getDrawnCircle(0);
        assertEquals(x, pin.centerX, 0.5f);
        assertEquals(y, pin.centerY, 0.5f);
        // The pin radius grows with the zoom: k times half of PIC_SIZE.
        assertEquals(k * PinchImageView.PIC_SIZE / 2, pin.radius, 0.01f);
        // A tap 10px right of the pin centre must still hit it and open the popup.
        touch(map, MotionEvent.ACTION_DOWN, x + 10, y);
        touch(map, MotionEvent.ACTION_UP, x + 10, y);
        MapDetailPopwindow pop = (MapDetailPopwindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The popup is handed the current zoom.
        assertEquals(k, pop.getScale(), 0.01f);
        assertEquals("35", ((TextView) pop.getContentView().findViewById(R.id.res_num)).getText().toString());
        assertEquals("补给箱", ((TextView) pop.getContentView().findViewById(R.id.special_resource)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void popupPlacement() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MapDetailPopwindow pop = new MapDetailPopwindow(a);
        // point x, y, tap x, expected x (-1: tap x - popup width), y: right, left, top, bottom
        int[][] cases = {{100, 300, 100, 152, 263}, {790, 300, 790, -1, 263}, {100, 10, 100, 52, 61}, {700, 590, 790, -1, 450}};
        // Each case sets a new point and scale 2 before reading the width, so w matches the popup
        // being shown.
        for (int[] c : cases) {
            MapDetailInfo.PointsBean p = new MapDetailInfo.PointsBean();
            p.setPoint_x(c[0]);
            p.setPoint_y(c[1]);
            pop.setLocationData(p);
            pop.setScale(2f);
            int w = pop.getViewWidth();
            pop.showAtLocation(a.getWindow().getDecorView(), Gravity.NO_GRAVITY, c[2], c[1]);
            // The popup's final position is read from its root window's layout params.
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) pop.getContentView().getRootView().getLayoutParams();
            assertEquals(c[3] < 0 ? c[2] - w : c[3], lp.x);
            assertEquals(c[4], lp.y);
            // Idle, then dismiss, so each case shows the popup fresh.
            shadowOf(getMainLooper()).idle();
            pop.dismiss();
        }
    }
}
