/*
 * A horizontal scroll view that reports scroll-position changes to one registered listener, but
 * only between a touch-down and the matching touch-up. Scrolls made by code, or that continue
 * after the finger lifts, are not reported.
 */
package game.gametang.fortnite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

	private ScrollViewListener scrollViewListener = null;
	/**
	 * Set true on ACTION_DOWN and false on ACTION_UP in dispatchTouchEvent. It starts false, so
	 * nothing is reported before the first touch.
	 */
	private boolean canCallback = false;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN) canCallback = true;
		if(ev.getAction() == MotionEvent.ACTION_UP) canCallback = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollViewListener != null && canCallback) {
			scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}

}
