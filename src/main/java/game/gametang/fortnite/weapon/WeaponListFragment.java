/*
 * Shows one category's weapons in a sortable list. instance packs the category name and weapon
 * list into the arguments, and onActivityCreated reads them in initList. initList assigns a
 * numeric rarity level from 1 to 5 to each weapon based on its rarity text, builds the adapter and
 * applies an initial sort. The fragment then registers with CompareDataObserverManager. Every sort
 * works on a copy of mList, and filterList drops the weapon whose id equals selectFirst before
 * passing the result to the adapter. currentType and upOrDownType record the last sort so the
 * activity can restore its attribute row.
 */
package game.gametang.fortnite.weapon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.ui.BaseFragment;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.WeaponDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description<武器列表>
 */
public class WeaponListFragment extends BaseFragment implements CompareObserverListener {

    private static final String CATEGORY_NAME = "categoryName";
    private static final String WEAPON_LIST = "weaponList";
    private RecyclerView mRecyclerView;
    private WeaponListAdapter weaponListAdapter;
    /**
     * -1 falls into the comparator's default branch, which sorts by rarity level just like type 0.
     */
    private int currentType = -1;// 查询类型  -1 是默认排序
    /**
     * 1 sorts high to low and 2 sorts low to high; initList sets 2 before anything reads it.
     */
    private int upOrDownType; // 升序 降序
    private List<WeaponDetailBean> mList;
    private String categoryName;
    private String selectFirst; // 第一个
    private String selectSecond; // 第二个

    /**
     * The list is stored through a cast to Serializable, so the list passed in must be a
     * serializable implementation such as the ArrayList built by the activity.
     */
    public static WeaponListFragment instance(String str, List<WeaponDetailBean> list) {
        WeaponListFragment weaponListFragment = new WeaponListFragment();
        Bundle b = new Bundle();
        b.putString(CATEGORY_NAME, str);
        b.putSerializable(WEAPON_LIST, (Serializable) list);
        weaponListFragment.setArguments(b);
        return weaponListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weapon_list, null, false);
        mRecyclerView = view.findViewById(R.id.weapon_list);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        // Registered only after initList, because observerUpdate sorts mList and writes to the
        // adapter.
        CompareDataObserverManager.getInstance().add(this);
    }

    public void initList() {
        Bundle b = getArguments();
        if (b != null) {
            try {
                categoryName = b.getString(CATEGORY_NAME);
                // Beans whose rarity text matches none of the five levels keep whatever rarity
                // level they already had.
                mList = (List<WeaponDetailBean>) b.getSerializable(WEAPON_LIST);
                for (WeaponDetailBean bean : mList) {
                    if (getString(R.string.rarity_level_one).equals(bean.getRarity())) {
                        bean.setRarityLevel(1);
                    } else if (getString(R.string.rarity_level_two).equals(bean.getRarity())) {
                        bean.setRarityLevel(2);
                    } else if (getString(R.string.rarity_level_three).equals(bean.getRarity())) {
                        bean.setRarityLevel(3);
                    } else if (getString(R.string.rarity_level_four).equals(bean.getRarity())) {
                        bean.setRarityLevel(4);
                    } else if (getString(R.string.rarity_level_five).equals(bean.getRarity())) {
                        bean.setRarityLevel(5);
                    }
                }

                weaponListAdapter = new WeaponListAdapter(getActivity());
                weaponListAdapter.setList(mList, categoryName);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(weaponListAdapter);
                // Initial order is rarity level, low to high, because currentType is still -1.
                sortType(currentType, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public int getUpOrDownType() {
        return upOrDownType;
    }

    /**
     * Records the compare selection and sorts again. An attribute the user picked is re-sorted
     * high to low, whatever direction was active before; the default order stays low to high.
     */
    @Override
    public void observerUpdate(String selectFirst, String selectSecond) {
        this.selectFirst = selectFirst;
        this.selectSecond = selectSecond;
        if (currentType != -1) {
            sortType(currentType, 1);
        } else {
            sortType(currentType, 2);
        }

    }

    /**
     * Clears the sort type but does not sort: the unsorted list is filtered and shown, and
     * upOrDownType keeps its last value.
     */
    public void reset() {
        currentType = -1;
        List<WeaponDetailBean> newList = new ArrayList<>();
        newList.addAll(mList);
        filterList(newList);
    }

    public void sortType(final int type, final int upOrDown) {
        currentType = type;
        upOrDownType = upOrDown;
        List<WeaponDetailBean> newList = new ArrayList<>();
        newList.addAll(mList);
        // Example: damage "35.5" rounds to 36, and reload "2.25" × 100 gives 225, so reload times
        // that differ by a hundredth still sort apart. A non-numeric damage or reload string makes
        // Float.valueOf throw out of the sort. Null beans compare as equal.
        Collections.sort(newList, new Comparator<WeaponDetailBean>() {
            @Override
            public int compare(WeaponDetailBean t1, WeaponDetailBean t2) {
                if (t1 == null || t2 == null) {
                    return 0;
                }
                int a = 0, b = 0;
                // 0: 稀有度, 1: 伤害, 2: 换弹时间
                switch (type) {
                    case 0:
                        a = t1.getRarityLevel();
                        b = t2.getRarityLevel();
                        break;
                    case 1:
                        a = Math.round(Float.valueOf(t1.getDph()));
                        b = Math.round(Float.valueOf(t2.getDph()));
                        break;
                    case 2:
                        a = Math.round(Float.valueOf(t1.getReload()) * 100);
                        b = Math.round(Float.valueOf(t2.getReload()) * 100);
                        break;
                    default:
                        a = t1.getRarityLevel();
                        b = t2.getRarityLevel();
                        break;

                }
                // Mode 1 reverses the subtraction: with levels 2 and 5 it returns 3, so the
                // level-5 weapon comes first.
                if (upOrDown == 1) {
                    return b - a;
                }
                return a - b;
            }
        });
        filterList(newList);
    }

    /**
     * Removes the last bean whose id equals selectFirst. If no bean matches, remove(null) leaves
     * the list unchanged. selectSecond is then passed to the adapter along with the list.
     */
    public void filterList(List<WeaponDetailBean> newList) {
        if (!TextUtils.isEmpty(selectFirst)) {
            WeaponDetailBean bean = null;
            for (WeaponDetailBean detailBean : newList) {
                if (detailBean != null && selectFirst.equals(detailBean.getId())) {
                    bean = detailBean;
                }
            }
            newList.remove(bean);
        }
        weaponListAdapter.setList(newList, selectSecond);
    }
}
