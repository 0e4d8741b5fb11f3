/*
 * Holds the ranking screen's state: the selected mode and platform keys, the last loaded list, and
 * which column is sorted in which direction. A filter pick maps a display name through modeMap or
 * platformMap, cancels any pending request and reloads through RankResponstory. Results come back
 * on the main thread and reach the view as a list, or as an error or no-network state. Sorting
 * reorders the stored list in place and redraws it.
 */
package game.gametang.fortnite.ranking;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.retrofit.exception.ApiError;
import com.evvenix.support.component.retrofit.exception.ApiException;

import game.gametang.fortnite.beans.FilterSelectBean;
import game.gametang.fortnite.beans.RankBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class RankPresenter implements RankContract.Presenter {

    private RankContract.RankView view;
    private RankResponstory rankResponstory;
    /**
     * The last non-empty list from a load. A reload replaces it unsorted, but currentPosition and
     * isDown are kept, so the header marks stay as they were.
     */
    private List<RankBean> rankBeans;
    /**
     * Display name to request key. LinkedHashMap keeps insertion order, so the popups list 单人, 双人,
     * 小队 and PC, PS4, Xbox One in that order.
     */
    private Map<String,String> modeMap = new LinkedHashMap<>();
    private Map<String,String> platformMap = new LinkedHashMap<>();
    private  String currentMode = "solo";
    private  String currentPlatform = "pc";
    private CompositeDisposable compositeDisposable;
    /**
     * This starts at column 0, so the first tap on column 0 takes the same-column branch with
     * isDown false and, like any other column, sorts descending first.
     */
    private int currentPosition =0;
    /**
     * True after a descending sort of currentPosition.
     */
    private boolean isDown = false;
    RankPresenter(RankContract.RankView view, RankResponstory responstory){
        this.view = view;
        this.rankResponstory = responstory;
        modeMap.put("单人","solo");
        modeMap.put("双人","duos");
        modeMap.put("小队","squads");

        platformMap.put("PC","pc");
        platformMap.put("PS4","ps4");
        platformMap.put("Xbox One","xb1");
        compositeDisposable = new CompositeDisposable();
    }
    public void detach(){
        compositeDisposable.clear();
    }

    @Override
    public void onModeChanged(String mode) {
        // Clearing first disposes an in-flight load, so a late answer for the old mode cannot
        // overwrite the new one. A name missing from modeMap sets currentMode to null.
        compositeDisposable.clear();
        currentMode = modeMap.get(mode);
        view.changeModeText(mode);
        getRankList();
    }

    @Override
    public void onPlatformChanged(String platform) {
        compositeDisposable.clear();
        currentPlatform = platformMap.get(platform);
        view.changePlatformText(platform);
        getRankList();
    }

    @Override
    public List<FilterSelectBean> getModeBeans() {
        List<FilterSelectBean> list = new ArrayList<>();
        for(Map.Entry<String,String> entry:modeMap.entrySet()){
            FilterSelectBean bean = new FilterSelectBean(entry.getKey(),false,entry.getValue());
            if (bean.getId().equals(currentMode)){
                bean.setSelect(true);
            }
            list.add(bean);
        }
        return list;
    }
    @Override
    public List<FilterSelectBean> getPlatformBeans() {
        List<FilterSelectBean> list = new ArrayList<>();
        for(Map.Entry<String,String> entry:platformMap.entrySet()){
            FilterSelectBean bean = new FilterSelectBean(entry.getKey(),false,entry.getValue());
            if (bean.getId().equals(currentPlatform)){
                bean.setSelect(true);
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public void sort(final int position) {
        // Example from currentPosition 0: tapping column 3 takes the else branch and sorts
        // descending with isDown true. Tapping 3 again sees isDown true, sorts ascending and
        // clears it. A third tap sorts descending again.
        if (currentPosition == position){
            if (isDown){
                // sortBy orders ascending by floats[position], and initFloats is called on each
                // bean before its key is read.
                CollectionsKt.sortBy(rankBeans, new Function1<RankBean, Comparable>() {
                    @Override
                    public Comparable invoke(RankBean rankBean) {
                        rankBean.initFloats();
                        return rankBean.floats.get(position);
                    }
                });
                view.ShowList(rankBeans);
                isDown = false;
                view.setFilterUp(position);
            }else {
                CollectionsKt.sortBy(rankBeans, new Function1<RankBean, Comparable>() {
                    @Override
                    public Comparable invoke(RankBean rankBean) {
                        rankBean.initFloats();
                        return rankBean.floats.get(position);
                    }
                });
                // Reversing the ascending result gives descending order; beans with equal keys end
                // up in the reverse of their sorted order.
                Collections.reverse(rankBeans);
                view.ShowList(rankBeans);
                isDown = true;
                view.setFilterDown(position);
            }
        }else {
            view.resetAllfilter();
            currentPosition = position;
            isDown = true;
            view.setFilterDown(position);
            CollectionsKt.sortBy(rankBeans, new Function1<RankBean, Comparable>() {
                @Override
                public Comparable invoke(RankBean rankBean) {
                    rankBean.initFloats();
                    return rankBean.floats.get(position);
                }
            });
            Collections.reverse(rankBeans);
            view.ShowList(rankBeans);
        }
    }

    @Override
    public void getRankList() {
        // Loading is shown before subscribing, so it appears even when the cache answers at once.
        view.showLode();
        compositeDisposable.add(rankResponstory.getRankList(currentMode,currentPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<RankBean>>>() {
                    @Override
                    public void accept(Result<List<RankBean>> listResult) {
                        // A null result and empty data both lead to showError. rankBeans changes
                        // only on non-empty data, so a failed reload leaves the earlier list in
                        // place for sort.
                        if (listResult != null){
                            if (listResult.getData() != null&&listResult.getData().size() != 0)
                            {
                                rankBeans = listResult.getData();
                                view.ShowList(listResult.getData());
                            }else {
                                view.showError();
                            }
                        }else {
                            view.showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only an ApiException flagged NO_NETWORK_ERROR shows the no-network
                        // state; every other failure shows the generic error.
                        if (throwable instanceof ApiException){
                            if (((ApiException)throwable).getApiError()== ApiError.NO_NETWORK_ERROR){
                                view.showNoNet();
                            }else {
                                view.showError();
                            }
                        }else {
                            view.showError();
                        }
                    }
                }));
    }
}
