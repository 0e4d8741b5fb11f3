/*
 * Builds a pull-to-refresh header that rotates an icon as the user drags and spins it while a
 * refresh runs. The layout registers itself as its own scroll listener, so the base class reports
 * drag positions and state changes back into this class. createHeaderView inflates the header and
 * caches the icon and text views that the callbacks later update. onScroll moves the header and
 * turns the icon in step with the drag, and onTriggerPosition starts a continuous spin.
 * onStartPosition restores the prompt and shows a last-refresh line only when mTime is non-empty.
 */
package com.evvenix.wallet.widget.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.evvenix.wallet.R;

public class LoLRefreshLayout extends AbstractRefreshLayout implements AbstractRefreshLayout.OnRefreshLayoutScrollListener {
    private View mImageView;
    private float mRotation;
    private RotateAnimation mAnimation;
    private TextView mRefreshText;
    private TextView mRefreshTime;
    private String mTime = "";

    public LoLRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public LoLRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoLRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this registration the base class would have no listener to call, and the header
        // would never move or rotate.
        setOnRefreshLayoutScrollListener(this);
        // Each turn goes from 0 to 360 degrees around the icon's centre, lasts 500 ms at a steady
        // speed and repeats until it is cancelled.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.layout_refresh_header, parent, false);
        // The callbacks below use these cached views, so they rely on the header having been
        // created first.
        mImageView = headerView.findViewById(R.id.pull_to_refresh_image);
        mRefreshText = headerView.findViewById(R.id.pull_to_refresh_text);
        mRefreshText.setText("下拉刷新");
        mRefreshTime = headerView.findViewById(R.id.pull_to_refresh_sub_text);
        return headerView;

    }

    @Override
    public void onScroll(int currentPosition, int top) {
        // This stops any spin left from onTriggerPosition so the drag angle set below takes
        // effect.
        mAnimation.cancel();
        getHeader().offsetTopAndBottom(top);
        // Every 90 units of drag make one full turn: a currentPosition of 100 gives 400 % 360 = 40
        // degrees.
        mRotation = (currentPosition * 4) % 360;
        mImageView.setRotation(mRotation);
        if (currentPosition >= getTriggerPosition()) {
            mRefreshText.setText("松手刷新");
        } else {
            mRefreshText.setText("下拉刷新");
        }
        postInvalidate();
    }

    @Override
    public void onTriggerPosition() {
        mRefreshText.setText("游戏堂正在刷新");
        mRefreshTime.setVisibility(View.GONE);
        mTime = "";
        mImageView.startAnimation(mAnimation);
    }

    @Override
    public void onStartPosition() {
        mRefreshText.setText("下拉刷新");
        if (!TextUtils.isEmpty(mTime)) {
            mRefreshTime.setVisibility(View.VISIBLE);
            mRefreshTime.setText("上次刷新时间:" + mTime);
        }
    }
}
