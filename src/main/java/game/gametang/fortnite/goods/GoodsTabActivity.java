/*
 * Loads all goods categories in one request and gives each named category its own tab and page.
 * onCreate creates the CompositeDisposable and looks up the views before initData, because both
 * the request and the retry listener use them. The response goes to bindData, which builds titles
 * and pages with the same filter so that tab i matches page i. The selected tab title is drawn
 * bold and the others plain, and the subscription is disposed in onDestroy.
 */
package game.gametang.fortnite.goods;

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
import game.gametang.fortnite.beans.GoodsDetailBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具
 */
public class GoodsTabActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager mViewPager;
    private CompositeDisposable disposable;
    private LoadStatusView statusView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_goods);
        // Created before initData so the first request has a container to join. Retries add
        // further subscriptions to this same container.
        disposable = new CompositeDisposable();
        initView();
        initData();
    }

    private void initData(){
        statusView.showLoading();
        // The request runs on the io scheduler and its results arrive on the main thread, so both
        // consumers can change views directly.
        disposable.add(ForniteModel.INSTANCE.goodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<GoodsDetailBean>>>() {
                    @Override
                    public void accept(Result<List<GoodsDetailBean>> listResult) throws Exception {
                        // A null payload shows the empty state. An empty list still goes to
                        // bindData, where zero titles also lead to the empty state.
                        if (listResult.getData() != null){
                            bindData(listResult.getData());
                        }else{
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

    private void initView(){
        mViewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layot);
        statusView = findViewById(R.id.statusView);
        // Retry simply reruns initData, which shows the loading state again and issues a fresh
        // request.
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void bindData(List<GoodsDetailBean> list){
        String tabs[] = getTitles(list);
        // getTitles never returns null, so only the length decides this branch. For example, three
        // categories where one has a blank name give two tabs.
        if (tabs != null && tabs.length != 0){
            statusView.loadComplete();
            // The pager gets its pages before the tab layout is attached to it on the next line.
            initViewPager(list);
            tabLayout.setViewPager(mViewPager,tabs);
            // Only tab 0 is bolded here because the pager starts on page 0. Later changes go
            // through onPageSelected.
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            tabLayout.getTitleView(0).invalidate();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    int count = tabLayout.getTabCount();
                    // Every title is reset on each selection, so tab i ends up as the only bold
                    // one no matter which tab was bold before.
                    for(int j = 0 ; j < count ; j++){
                        if(j == i){
                            tabLayout.getTitleView(j).getPaint().setFakeBoldText(true);
                            tabLayout.getTitleView(j).invalidate();
                        }else{
                            tabLayout.getTitleView(j).getPaint().setFakeBoldText(false);
                            tabLayout.getTitleView(j).invalidate();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }else{
            statusView.showEmpty();
        }
    }

    private void initViewPager(List<GoodsDetailBean> list){
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (GoodsDetailBean detailBean : list) {
            // Uses the same null and blank-name test as getTitles. Keeping the two filters
            // identical keeps the page count equal to the title count.
            if (detailBean != null && !TextUtils.isEmpty(detailBean.getCategory_name())){
                fragments.add(GoodsListFragment.instance(detailBean.getResList()));
            }
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
    }

    private String[] getTitles(List<GoodsDetailBean> list){
        List<String> titles = new ArrayList<>();
        for (GoodsDetailBean detailBean : list) {
            if (detailBean != null && !TextUtils.isEmpty(detailBean.getCategory_name())){
                titles.add(detailBean.getCategory_name());
            }
        }
        // The array is sized from the filtered list, so it holds no trailing nulls.
        return titles.toArray(new String[titles.size()]);
    }

    public void goback(View v){
        ActivityUtils.goBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a request that is still in flight, so its consumers do not touch the
        // views of a destroyed activity.
        disposable.dispose();
    }
}
