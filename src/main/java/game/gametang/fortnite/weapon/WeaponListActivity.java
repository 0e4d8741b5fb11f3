/*
 * Shows weapons fetched from the network as a tabbed pager: one page for every weapon plus one
 * page per category, with a horizontal row of attribute buttons that re-sorts the visible page.
 * onCreate builds the views and then calls loadData. loadData fetches on the io scheduler and
 * delivers on the main thread; a non-empty result goes to bindData, which groups weapons by
 * category into an insertion-ordered map and hands it to initTabViewpager. That method builds one
 * fragment per map key and wires the tabs to the pager. currentFragment follows the selected page,
 * so attribute clicks and page changes act on it.
 */
package game.gametang.fortnite.weapon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.AttriBean;
import game.gametang.fortnite.beans.WeaponDetailBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description<武器列表>
 */
public class WeaponListActivity extends BaseActivity {
    public static final String CATEGORY_ID = "category_id";
    /**
     * Bundle key under which the pager adapter's fallback path stores a category name.
     */
    public static final String CATEGORY_DATA = "category_data";
    private TabLayout mTabLayout;
    // 武器类型
    private List<String> typeLists;
    private RecyclerView mAttriRecycle;
    private ViewPager mViewPager;
    /**
     * Pages in tab order. Index i here, in typeLists and in the pager all refer to the same
     * category, because the map keeps insertion order. Rebuilt on every successful load.
     */
    public List<WeaponListFragment> weaponListFragments;
    /**
     * Page that attribute clicks sort. Set to the first page after setup and replaced on each page
     * selection; it stays null until the first successful load.
     */
    private WeaponListFragment currentFragment;
    private WeaponPagerAdapter pagerAdapter;
    private CompositeDisposable disposable;
    private AttriListAdapter attriListAdapter;
    private LoadStatusView mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon_list);
        // Must exist before loadData runs, because loadData adds its subscription to it.
        disposable = new CompositeDisposable();
        initView();
        loadData();

    }

    public void initView() {
        mTabLayout = findViewById(R.id.tab_weapon);
        mAttriRecycle = findViewById(R.id.attri_recycle);
        mViewPager = findViewById(R.id.view_pager);
        mStatusView = findViewById(R.id.status_view);
        // Retry runs the whole fetch again, and the status view is reset to loading first.
        mStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        // Text shown when the fetch returns a null or empty list.
        mStatusView.setEmptyAttention(0, "暂无武器数据");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAttriRecycle.setLayoutManager(layoutManager);
        attriListAdapter = new AttriListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the clicked AttriBean, and its value is parsed as the sort type. A
                // selected attribute maps to mode 1, which the fragment sorts high to low;
                // otherwise mode 2 sorts low to high. A parse failure or a missing page lands in
                // the catch.
                try {
                    AttriBean attriBean = (AttriBean) view.getTag();
                    if (attriBean.isSelect()) {
                        currentFragment.sortType(Integer.valueOf(attriBean.getValue()), 1);
                    } else {
                        currentFragment.sortType(Integer.valueOf(attriBean.getValue()), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAttriRecycle.setAdapter(attriListAdapter);
    }

    public void back(View view) {
        ActivityUtils.goBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a fetch still in flight, so no result is delivered to the views of a
        // destroyed activity.
        disposable.dispose();
    }


    public void loadData() {
        mStatusView.showLoading();
        // If getData returns null, RxJava 2 rejects the null from map, so the failure view appears
        // instead of the empty view.
        disposable.add(ForniteModel.INSTANCE.getWeaponList().map(new Function<Result<List<WeaponDetailBean>>, List<WeaponDetailBean>>() {
            @Override
            public List<WeaponDetailBean> apply(Result<List<WeaponDetailBean>> listResult) throws Exception {
                return listResult.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WeaponDetailBean>>() {
                    @Override
                    public void accept(List<WeaponDetailBean> weaponDetailBeans) throws Exception {
                        // An empty list shows the empty view and leaves the pages as they were.
                        if (weaponDetailBeans != null && weaponDetailBeans.size() > 0) {
                            mStatusView.loadComplete();
                            bindData(weaponDetailBeans);
                        } else {
                            mStatusView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, whether from the network or from parsing, shows the failed
                        // view with its retry button.
                        mStatusView.showFailed();
                    }
                }));
    }

    /**
     * Category name to weapons. LinkedHashMap keeps insertion order, so the all-weapons page comes
     * first and the categories follow in the order they first appear.
     */
    private LinkedHashMap<String, List<WeaponDetailBean>> map;

    /**
     * Example: given A(rifle), B(shotgun), C(rifle), typeLists becomes [全部, rifle, shotgun] and
     * the map becomes 全部→[A,B,C], rifle→[A,C], shotgun→[B].
     */
    private void bindData(List<WeaponDetailBean> list) {
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.clear();
        typeLists = new ArrayList<>();
        typeLists.clear();
        typeLists.add("全部");
        map.put(typeLists.get(0), list);
        //通过数据拿到类型
        for (WeaponDetailBean bean : list) {
            if (!typeLists.contains(bean.getCategory())) {
                typeLists.add(bean.getCategory());
            }
        }
        // Starts at 1 because index 0 is the all-weapons tab, which already holds the whole list.
        for (int i = 1; i < typeLists.size(); i++) {
            List<WeaponDetailBean> daList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                WeaponDetailBean bean = list.get(j);
                if (bean.getCategory().equals(typeLists.get(i))) {
                    daList.add(list.get(j));
                }
            }
            map.put(typeLists.get(i), daList);
        }
        initTabViewpager();
    }

    /**
     * 配置tablayout
     */
    public void initTabViewpager() {
        // Every load creates fresh pages, so any sort state from an earlier load is not carried
        // over.
        weaponListFragments = new ArrayList<>();
        for (String key : map.keySet()) {
            weaponListFragments.add(WeaponListFragment.instance(key, map.get(key)));
        }
        // The page count comes from typeLists, which has exactly one entry per map key and so one
        // entry per fragment.
        pagerAdapter = new WeaponPagerAdapter(getSupportFragmentManager(), typeLists);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page. The adapter supplies no page titles, so tab
        // text is set in the custom views below.
        mTabLayout.setupWithViewPager(mViewPager);
        // Setting the limit to the page count keeps every page alive, so each page's sort order
        // survives swiping.
        mViewPager.setOffscreenPageLimit(typeLists.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restores the newly shown page's own sort type and direction into the attribute
                // row's highlighting.
                currentFragment = weaponListFragments.get(position);
                int type = currentFragment.getCurrentType();
                int updown = currentFragment.getUpOrDownType();
                updateAttri(type, updown);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The first tab is styled as selected by hand, because the tab listener added below is not
        // called for the tab that is already selected.
        for (int i = 0; i < weaponListFragments.size(); i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_img).setSelected(true);
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                TextPaint tp = tabText.getPaint();
                tp.setFakeBoldText(true);
            }
            TextView itemText = tab.getCustomView().findViewById(R.id.tab_text);
            String name = null;
            if (i < typeLists.size()) {
                name = typeLists.get(i);
            }
            if (name != null) {
                itemText.setText(name);
            }
        }
        // 获取tabview以设置图片与文字的显示隐藏
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // 设置Viewpager的当前页面
                    mViewPager.setCurrentItem(tab.getPosition());
                    // 获取当前点击的tab点
                    tab.getCustomView().findViewById(R.id.tab_img).setSelected(true);
                    TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                    TextPaint tp = tabText.getPaint();
                    tp.setFakeBoldText(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    tab.getCustomView().findViewById(R.id.tab_img).setSelected(false);
                    TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                    TextPaint tp = tabText.getPaint();
                    tp.setFakeBoldText(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Set directly because onPageSelected does not fire for the page shown first.
        currentFragment = weaponListFragments.get(0);
    }

    private void updateAttri(int type, int updown) {
        attriListAdapter.updateCurrentType(type, updown);
    }

    /**
     * Takes its page count from the category titles, while the pages themselves come from the
     * activity's weaponListFragments.
     */
    public class WeaponPagerAdapter extends FragmentPagerAdapter {
        private List<String> dataBeanList;

        public WeaponPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.dataBeanList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // The normal path returns the prebuilt page at the same position.
            if (weaponListFragments != null) {
                return weaponListFragments.get(position);
            }
            weaponListFragments = new ArrayList<>();
            WeaponListFragment fragment = new WeaponListFragment();
            try {
                Bundle b = new Bundle();
                b.putString(CATEGORY_DATA, dataBeanList.get(position));
                fragment.setArguments(b);
                weaponListFragments.set(position, fragment);
            } catch (Exception e) {

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return dataBeanList.size();
        }
    }
}
