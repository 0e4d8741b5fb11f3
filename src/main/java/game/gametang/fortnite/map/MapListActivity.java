/*
 * Lists all maps in a vertical RecyclerView. initView looks up the views, creates the
 * CompositeDisposable and installs a retry listener; initData then fetches the map list and, for a
 * non-empty result, sets a new MapListAdapter. Null, missing or empty data shows the empty state,
 * and any error shows the failed state. Each fetch's Disposable is stored in a field and also
 * added to the container, which onDestroy disposes.
 */
package game.gametang.fortnite.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.MapDetailBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 地图列表界面
 *
 */
public class MapListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private CompositeDisposable mDisposable;
    /**
     * Holds only the most recent fetch. Every fetch is also added to mDisposable, so earlier ones
     * are still disposed in onDestroy.
     */
    private Disposable disposable;
    private LoadStatusView loadStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_list);
        initView();
        initData();
    }

    private void initView() {
        loadStatusView = findViewById(R.id.loadStatusView);
        mRecyclerView = findViewById(R.id.sectionList);
        // Created in initView, which onCreate runs before initData, because initData adds each
        // subscription to this container.
        mDisposable = new CompositeDisposable();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData(){
        loadStatusView.showLoading();
        disposable = ForniteModel.INSTANCE.fetchMapList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<MapDetailBean>>>() {
                    @Override
                    public void accept(Result<List<MapDetailBean>> listResult) throws Exception {
                        // The checks run left to right, so getData is only read when the result
                        // exists. For example, an empty list shows the empty state rather than a
                        // blank RecyclerView.
                        if(listResult == null || listResult.getData() == null || listResult.getData().isEmpty()){
                            loadStatusView.showEmpty();
                            return;
                        }
                        // A new adapter is built for each successful fetch, so after a retry the
                        // list is replaced rather than appended to.
                        MapListAdapter mapListAdapter = new MapListAdapter(listResult.getData(), MapListActivity.this);
                        mRecyclerView.setAdapter(mapListAdapter);
                        loadStatusView.loadComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadStatusView.showFailed();
                    }
                });
        // Adding the subscription to the container lets onDestroy cancel a fetch that is still
        // running.
        mDisposable.add(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers mDisposable not having been created.
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }

    /**
     * The single View parameter matches the signature that an onClick attribute in a layout
     * expects.
     */
    public void back(View v){
        ActivityUtils.goBack(this);
    }
}
