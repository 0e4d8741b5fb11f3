// Stand-in for the maker's LoadStatusView: one text (and a spinner while loading) for load states.
package com.evvenix.support.lib.pullToRefresh.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadStatusView extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mText;
    private String mEmptyText = "暂无数据";
    private int mEmptyIcon;
    private boolean mRetryOn;
    private View.OnClickListener mRetryListener;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        box.addView(mProgress);
        box.addView(mText);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryOn && mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        setClickable(false);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void setEmptyAttention(int iconRes, String text) {
        mEmptyIcon = iconRes;
        mEmptyText = text;
    }

    public void showLoading() {
        show("加载中…", true, false, 0);
    }

    public void showFailed() {
        show("加载失败，点击重试", false, true, 0);
    }

    public void showNoNet() {
        show("网络不可用，点击重试", false, true, 0);
    }

    public void showEmpty() {
        show(mEmptyText, false, false, mEmptyIcon);
    }

    public void loadComplete() {
        mRetryOn = false;
        setVisibility(GONE);
    }

    private void show(String text, boolean loading, boolean retry, int icon) {
        mText.setText(text);
        mText.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mRetryOn = retry;
        setClickable(retry);
        setVisibility(VISIBLE);
    }
}
