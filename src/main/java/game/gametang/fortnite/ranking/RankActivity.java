/*
 * Shows a ranking table as two vertically scrolled lists: a title column (leftList) and a data
 * column (rightList), both bound to one RankBean list so rows line up by index. onCreate builds
 * the presenter, then the views, the listeners and the two filter popups, and finally asks for
 * data. The presenter answers through the RankView callbacks below, which switch the
 * LoadStatusView state or rebind the lists. Header taps, popup picks and retry taps go back to the
 * presenter. Scrolling is mirrored by attaching a MyOnScrollListener to whichever list is touched,
 * which copies each scroll delta to the other list.
 */
package game.gametang.fortnite.ranking;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.corelib.core.UtilsKt;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;

import game.gametang.fortnite.FilterPopWindow;
import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.FilterSelectBean;
import game.gametang.fortnite.beans.RankBean;
import game.gametang.fortnite.network.ForniteModel;
import game.gametang.fortnite.view.ObservableScrollView;
import game.gametang.fortnite.view.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements RankContract.RankView {

    private TextView modeText;
    private TextView platformText;
    private FilterPopWindow modePopWindow;
    private FilterPopWindow platformPopWindow;
    private RecyclerView leftList;
    private RecyclerView rightList;
    private RankPresenter presenter;
    /**
     * leftOSL copies leftList's deltas to rightList and rightOSL does the reverse. Each is
     * attached on ACTION_DOWN on its own list. It is removed on idle, on a tap that did not move
     * the list, or when observableScrollView scrolls. While only one is attached, the scrollBy it
     * issues is not echoed back.
     */
    private MyOnScrollListener leftOSL;
    private MyOnScrollListener rightOSL;
    private ImageView backImage;
    private LoadStatusView loadStatusView;
    private ObservableScrollView observableScrollView;
    /**
     * Sortable column headers in column order; each one's index is also its view tag and the
     * position given to presenter.sort and setFilterDown/setFilterUp.
     */
    private List<TextView> textviewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // The presenter must exist before initPopWindow, which reads its mode and platform beans,
        // and before getRankList, which calls showLode on the views found by initView.
        presenter = new RankPresenter(this,new RankResponstory(ForniteModel.INSTANCE));
        initView();
        initListener();
        initPopWindow();
        presenter.getRankList();
    }

    /**
     * The popups are built from the beans returned now, so the default mode and platform are the
     * selected items. A pick goes to the presenter, which updates the label and reloads.
     * Dismissing restores the up arrow that the header click swapped to down.
     */
    private void initPopWindow() {
        modePopWindow = new FilterPopWindow(this,presenter.getModeBeans());
        modePopWindow.setFilterListener(new FilterPopWindow.FilterChangeListener() {
            @Override
            public void onFilterChanged(FilterSelectBean bean) {
                presenter.onModeChanged(bean.getName());
                modePopWindow.dismiss();
            }
        });
        platformPopWindow = new FilterPopWindow(this,presenter.getPlatformBeans());
        platformPopWindow.setFilterListener(new FilterPopWindow.FilterChangeListener() {
            @Override
            public void onFilterChanged(FilterSelectBean bean) {
                presenter.onPlatformChanged(bean.getName());
                platformPopWindow.dismiss();
            }
        });
        platformPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UtilsKt.rightDrawableRes(platformText, R.drawable.sj_screen_up_ic);
            }
        });
        modePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UtilsKt.rightDrawableRes(modeText, R.drawable.sj_screen_up_ic);
            }
        });
    }

    /**
     * These handlers reach the popups only when tapped, so they can be wired before initPopWindow
     * runs.
     */
    private void initListener() {
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsKt.rightDrawableRes(modeText, R.drawable.sj_screen_down_ic);
                modePopWindow.showPopWindow(v);
            }
        });
        platformText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsKt.rightDrawableRes(platformText, R.drawable.sj_screen_down_ic);
                platformPopWindow.showPopWindow(v);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous subclasses keep MyOnScrollListener's removal on SCROLL_STATE_IDLE and add
        // the forwarding: the other list is scrolled by the same pixel deltas.
        leftOSL = new MyOnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rightList.scrollBy(dx,dy);
            }
        };
        rightOSL = new MyOnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                leftList.scrollBy(dx,dy);
            }
        };
        // Any scroll of the outer ObservableScrollView detaches both mirror listeners, so a list
        // scroll already under way stops being copied across.
        observableScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                leftList.removeOnScrollListener(leftOSL);
                rightList.removeOnScrollListener(rightOSL);
            }
        });
        // Retry repeats the request with the presenter's current mode and platform.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getRankList();
            }
        });
        syncList(leftList, rightList);
    }

    /**
     * Watches touches on both lists without taking any. onInterceptTouchEvent always returns
     * false, so RecyclerView still does its own scrolling. Both sides run the same logic with
     * their roles swapped.
     */
    private void syncList(RecyclerView leftList, RecyclerView rightList) {
        leftList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // scrollY at the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
            private int lastY = 0;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Events are examined only while this list is idle; a touch on a list that is
                // still moving is passed over.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The other list's fling is halted first, so its own mirror listener stops pushing
                // this list and then removes itself on idle. After that, leftOSL is attached so
                // the coming drag is copied across.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rightList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(rightList);
                    }
                    lastY = rv.getScrollY();
                    rv.addOnScrollListener(leftOSL);
                }else if(e.getAction() == MotionEvent.ACTION_UP){
                    // A tap that did not move the list never changes its scroll state, so
                    // MyOnScrollListener would never see idle and remove itself; it is removed
                    // here instead.
                    if (rv.getScrollY() == lastY){
                        rv.removeOnScrollListener(leftOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        // Mirror of the left handler: touches on rightList stop leftList and attach rightOSL.
        rightList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (leftList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(leftList);
                    }
                    lastY = rv.getScrollY();
                    rv.addOnScrollListener(rightOSL);
                }else if(e.getAction() == MotionEvent.ACTION_UP){
                    if (rv.getScrollY() == lastY){
                        rv.removeOnScrollListener(rightOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Each header is tagged with its position, from winText 0 to maxKillText 11, so one kind of
     * click handler can pass the column to presenter.sort. The order of these add calls therefore
     * decides which RankBean float each header sorts by.
     */
    private void initView() {
        textviewList = new ArrayList<>();
        textviewList.add(findViewById(R.id.winText));
        textviewList.add(findViewById(R.id.KDText));
        textviewList.add(findViewById(R.id.winRateText));
        textviewList.add(findViewById(R.id.killNumText));
        textviewList.add(findViewById(R.id.gameCountText));
        textviewList.add(findViewById(R.id.socerText));
        textviewList.add(findViewById(R.id.top10Text));
        textviewList.add(findViewById(R.id.top25Text));
        textviewList.add(findViewById(R.id.avaKillText));
        textviewList.add(findViewById(R.id.combalKillText));
        textviewList.add(findViewById(R.id.maxWin));
        textviewList.add(findViewById(R.id.maxKillText));
        for(int i = 0; i< textviewList.size();i++){
            textviewList.get(i).setTag(i);
            textviewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set from an int and autoboxed, so this cast holds for these
                    // headers.
                    presenter.sort((Integer) v.getTag());
                }
            });
        }
        backImage = findViewById(R.id.backImage);
        loadStatusView = findViewById(R.id.statusView);
        rightList = findViewById(R.id.dataList);
        leftList = findViewById(R.id.titleList);
        modeText = findViewById(R.id.modeText);
        platformText = findViewById(R.id.platformText);
         observableScrollView= findViewById(R.id.observableScrollView);
        }

    @Override
    public void showLode() {
        loadStatusView.showLoading();
    }

    @Override
    public void showError() {
        loadStatusView.showFailed();
    }

    @Override
    public void showNoNet() {
        loadStatusView.showNoNet();
    }

    @Override
    public void showNoData() {

        loadStatusView.showEmpty();
    }

    /**
     * Runs after a load and after every sort with the same list. Fresh layout managers and
     * adapters are made each time, and both adapters get one list, so title row i matches data row
     * i.
     */
    @Override
    public void ShowList(List<RankBean> data) {
        loadStatusView.loadComplete();
        leftList.setLayoutManager(new LinearLayoutManager(this));
        leftList.setAdapter(new RankTitleAdapter(data));
        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightList.setAdapter(new RankListAdapter(data));
    }

    @Override
    public void changeModeText(String text) {
        modeText.setText(text);
        UtilsKt.rightDrawableRes(modeText, R.drawable.sj_screen_up_ic);
    }

    @Override
    public void changePlatformText(String text) {
        platformText.setText(text);
        UtilsKt.rightDrawableRes(platformText, R.drawable.sj_screen_up_ic);
    }

    /**
     * Puts every header back to the plain arrow before a new column is marked.
     */
    @Override
    public void resetAllfilter() {
        for(TextView textView:textviewList){
            UtilsKt.rightDrawableRes(textView, R.drawable.sj_screen_down_ic);
        }
    }

    /**
     * position must be a valid index into textviewList (0 to 11), as the header tags supply.
     */
    @Override
    public void setFilterDown(int position) {
        UtilsKt.rightDrawableRes(textviewList.get(position), R.drawable.sj_screen_up_ic_p);
    }

    @Override
    public void setFilterUp(int position) {
        UtilsKt.rightDrawableRes(textviewList.get(position), R.drawable.sj_screen_down_ic_p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's subscriptions keeps a late result from reaching this destroyed
        // view.
        presenter.detach();
    }



    /**
     * 强制停止RecyclerView的滚动
     */
    private void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        // 模拟触发一个ACTION_DOWN事件流，使RecyclerView立即停止滚动。
        MotionEvent motionEvent =
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0,
                        0,
                        0);
        recyclerView.dispatchTouchEvent(motionEvent);
        // The UP and CANCEL that follow close the synthetic gesture at (0,0), so later real
        // touches are not read as part of it.
        recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0,
                        0,
                        0));
        recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL,
                        0,
                        0,
                        0));
    }
}
