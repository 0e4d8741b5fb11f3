/*
 * Fetches the equipment categories and builds one tab and one EquipListFragment page for each
 * category that has a non-empty name. initData runs the request on an IO thread and hands the list
 * to bindData on the main thread, or shows the empty or failed state; a retry on the status view
 * runs initData again. bindData derives the titles and the pages with the same filter, so tab i
 * always matches page i. It then wires the tab strip to the pager and keeps the selected tab's
 * title bold. onDestroy disposes every pending request.
 */
package game.gametang.fortnite.equip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.adapter.FragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.EquipCategory;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EquipTabActivity extends BaseActivity {

    private ViewPager mViewPager;
    private SlidingTabLayout tabLayout;
    private LoadStatusView statusView;
    private CompositeDisposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_equipment);

        // Must exist before initData, which adds its request to it.
        disposable = new CompositeDisposable();

        initView();
        initData();


    }


    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layot);
        statusView = findViewById(R.id.statusView);

        // Retry reruns the whole load, and each try adds another subscription to the same
        // container.
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }


    private void initData() {

        statusView.showLoading();

        disposable.add(ForniteModel.INSTANCE.getEquipCateGory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<EquipCategory>>>() {
                    @Override
                    public void accept(Result<List<EquipCategory>> result) throws Exception {
                        // Null data shows the empty state; a non-null list that is empty or has no
                        // named categories is caught in bindData.
                        if (result.getData() != null) {
                            bindData(result.getData());

                        } else {
                            statusView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        statusView.showFailed();
                    }
                }));

    }

    private void bindData(List<EquipCategory> mList) {

        // 1.获取tab的名称
        String[] titles = getTitles(mList);

        // No usable names means no pages, so the empty state is shown instead of an empty pager.
        if (titles.length == 0) {
            statusView.showEmpty();
        } else {

            // loading complete
            statusView.loadComplete();

            // 2.初始化viewpager
            initViewPager(mList);

            // 3.设置viewPager到tabLayout
            tabLayout.setViewPager(mViewPager, titles);

            // 4.给titleView设置粗体
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            // The page listener only fires on later changes, so the first title is bolded by hand;
            // index 0 exists because titles is non-empty here, and invalidate redraws it with the
            // changed paint.
            tabLayout.getTitleView(0).invalidate();

            // 5.viewpager的滑动监听
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // On each selection every title is reset and only index i is bold, so a jump
                    // across several tabs leaves no stale bold title.
                    int tabCount = tabLayout.getTabCount();

                    for (int j = 0; j < tabCount; j++) {
                        if (j == i) {
                            tabLayout.getTitleView(j).getPaint().setFakeBoldText(true);
                            tabLayout.getTitleView(j).invalidate();
                        } else {
                            tabLayout.getTitleView(j).getPaint().setFakeBoldText(false);
                            tabLayout.getTitleView(j).invalidate();
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }
    }

    private void initViewPager(List<EquipCategory> mList) {

        //1. 初始化Fragment
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();


        // This filter must stay identical to the one in getTitles, or titles and pages fall out of
        // step.
        for (EquipCategory category : mList) {
            if (category != null && !TextUtils.isEmpty(category.getName())) {

                // Pages keep the category order and get the category id as their argument.
                fragments.add(EquipListFragment.instance(category.getId()));

            }
        }


        //2. 初始化适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);

        //3. 给ViewPager设置适配器
        mViewPager.setAdapter(adapter);


    }

    private String[] getTitles(List<EquipCategory> mList) {
        List<String> nameList = new ArrayList<>();

        for (EquipCategory category : mList) {

            if (category != null && !TextUtils.isEmpty(category.getName())) {
                nameList.add(category.getName());
            }
        }

        // Returns the names in list order; an empty list or one with no named categories gives a
        // zero-length array.
        return nameList.toArray(new String[nameList.size()]);
    }

    public void goback(View view) {
        ActivityUtils.goBack(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
