/*
 * One Matrix holds the image's whole transform: setImageDrawable resets it to a centred fit, the
 * scale detector multiplies it about the pinch focus, and the gesture detector translates it on
 * drag. zoom tracks only the pinch factor above the fit, kept between 1 and 5, and sets the pin
 * radius. onDraw and tapPin map points through the same matrix, so taps hit where pins are drawn.
 */
package game.gametang.fortnite.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import game.gametang.fortnite.beans.MapDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图: pinch-zoom and drag the image; a pin per point, tapping one shows MapDetailPopwindow.
 */
public class PinchImageView extends ImageView {
    /** Pin diameter in px at zoom 1. */
    public static final int PIC_SIZE = 48;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private List<MapDetailInfo.PointsBean> mList = new ArrayList<>();
    private float zoom = 1f;
    private MapDetailPopwindow popwindow;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        paint.setColor(0xFFFF9800);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total zoom, then applies only the ratio to the matrix; e.g. zoom
                // 4 and factor 1.5 give target 5, so the matrix scales by 5/4 = 1.25.
                float target = Math.max(1f, Math.min(5f, zoom * detector.getScaleFactor()));
                matrix.postScale(target / zoom, target / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = target;
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pan is skipped while a pinch is in progress, so two-finger scaling does not also
                // drag the image.
                if (scaleDetector.isInProgress()) return false;
                // dx and dy are positive when the finger moves left or up, hence the negation.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return tapPin(e.getX(), e.getY());
            }
        });
    }

    public void setmList(List<MapDetailInfo.PointsBean> list) {
        mList = list;
        // Redraws so the new pins appear; the list is kept by reference.
        invalidate();
    }

    /** Fits the whole image into the view, centred, and resets the zoom. */
    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        if (d == null) return;
        // Picks the smaller axis ratio so the whole image fits; e.g. a 1000x500 image in a 500x500
        // view gives s = 0.5, x offset 0 and y offset 125.
        float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private float[] toView(MapDetailInfo.PointsBean p) {
        float[] xy = {p.getPoint_x(), p.getPoint_y()};
        matrix.mapPoints(xy);
        return xy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) return;
        for (MapDetailInfo.PointsBean p : mList) {
            float[] xy = toView(p);
            // Radius grows with pinch zoom only, not with the fit scale: PIC_SIZE 48 at zoom 2
            // draws radius 48.
            canvas.drawCircle(xy[0], xy[1], zoom * PIC_SIZE / 2, paint);
        }
    }

    private boolean tapPin(float x, float y) {
        if (getDrawable() == null) return false;
        int[] loc = new int[2];
        getLocationInWindow(loc);
        for (MapDetailInfo.PointsBean p : mList) {
            float[] xy = toView(p);
            // A tap hits a pin within the drawn radius; the first matching point in list order
            // wins.
            if (Math.hypot(x - xy[0], y - xy[1]) > zoom * PIC_SIZE / 2) continue;
            MapDetailInfo.PointsBean shown = new MapDetailInfo.PointsBean();
            shown.setPopular(p.getPopular());
            shown.setRes_num(p.getRes_num());
            shown.setRes_value(p.getRes_value());
            shown.setSpecial_resource(p.getSpecial_resource());
            // The copy carries window coordinates, view position plus the view's window location,
            // leaving the listed point unchanged.
            shown.setPoint_x((int) xy[0] + loc[0]);
            shown.setPoint_y((int) xy[1] + loc[1]);
            if (popwindow == null) popwindow = new MapDetailPopwindow(getContext());
            popwindow.setLocationData(shown);
            popwindow.setScale(zoom);
            // The popup is created once and reused, placed at the tap point in window coordinates.
            popwindow.showAtLocation(this, Gravity.NO_GRAVITY, (int) x + loc[0], (int) y + loc[1]);
            return true;
        }
        return false;
    }
}
