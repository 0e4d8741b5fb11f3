/*
 * Subclasses supply only the header; it becomes child 0 and child 1 is the content.
 * mCurrentPosition is the one pull offset shared by the touch handlers, moveTo and onLayout:
 * touches change it, moveTo shifts the content by the difference, and onLayout reapplies it after
 * each layout. Release either enters refreshing or returns to 0, and scroll listeners hear each
 * move.
 */
package com.evvenix.wallet.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: a header above one content child. Pulling the content down past the
 * trigger position (the header's height) and releasing starts a refresh; setRefreshing(false) ends it.
 */
public abstract class AbstractRefreshLayout extends FrameLayout {
    public interface OnRefreshLayoutScrollListener {
        void onScroll(int currentPosition, int top);

        void onTriggerPosition();

        void onStartPosition();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final View mHeader;
    private final int mTouchSlop;
    private OnRefreshLayoutScrollListener mScrollListener;
    private OnRefreshListener mRefreshListener;
    private int mCurrentPosition;
    private float mLastY;
    private boolean mDragging;
    private boolean mRefreshing;

    public AbstractRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs inside the base constructor, before subclass field initialisers, so implementations
        // must not rely on subclass state.
        mHeader = createHeaderView(LayoutInflater.from(context), this);
        addView(mHeader);
    }

    protected abstract View createHeaderView(LayoutInflater inflater, ViewGroup parent);

    public View getHeader() {
        return mHeader;
    }

    public int getTriggerPosition() {
        return mHeader.getHeight();
    }

    public void setOnRefreshLayoutScrollListener(OnRefreshLayoutScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** true holds the header at the trigger position; false sends it back to the start. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (!refreshing) {
            backToStart();
        } else {
            moveTo(getTriggerPosition());
            if (mScrollListener != null) {
                mScrollListener.onTriggerPosition();
            }
        }
    }

    private void backToStart() {
        moveTo(0);
        if (mScrollListener != null) {
            mScrollListener.onStartPosition();
        }
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Puts the header's bottom at paddingTop + mCurrentPosition, just above the content; e.g.
        // padding 0, position 0 and header height 120 lay it from -120 to 0, hidden.
        mHeader.offsetTopAndBottom(getPaddingTop() + mCurrentPosition - mHeader.getBottom());
        View content = getContent();
        if (content != null) {
            // super.onLayout has put the content back at rest, so the pull must be reapplied or
            // any layout mid-drag or mid-refresh would snap it back.
            content.offsetTopAndBottom(mCurrentPosition);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && ev.getY() - mLastY > mTouchSlop && getContent() != null && !getContent().canScrollVertically(-1)) {
            // Only a downward move beyond touch slop, while not refreshing and with the content
            // already at its top, starts a drag; resetting mLastY keeps the slop distance out of
            // the pull.
            mLastY = ev.getY();
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    return false;
                }
                mDragging = true;
                // Adds the travel since the last event, clamped at 0; e.g. position 30 and a 50 px
                // upward move give max(0, -20) = 0.
                moveTo(Math.max(0, mCurrentPosition + (int) (ev.getY() - mLastY)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The > 0 test stops a zero trigger height, as before the header is laid out,
                    // from refreshing on a bare tap; with trigger 120, release at 150 refreshes
                    // and settles at 120, while release at 90 returns to 0.
                    if (mCurrentPosition > 0 && mCurrentPosition >= getTriggerPosition()) {
                        setRefreshing(true);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    } else {
                        backToStart();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int position) {
        // offsetTopAndBottom moves relative to the current place, so only the change is applied;
        // e.g. going from 80 to 120 shifts the content down 40.
        int offset = position - mCurrentPosition;
        mCurrentPosition = position;
        View content = getContent();
        if (content != null) {
            content.offsetTopAndBottom(offset);
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(position, offset);
        }
    }
}
