/*
 * Loads the items of one equipment category and shows them in a three-column grid. The category id
 * comes in through instance as a fragment argument. onActivityCreated creates the disposable
 * container and starts the request, which runs on an IO thread and delivers on the main thread to
 * bindView or to the status view's empty or failed state. Tapping a cell opens
 * EquipDetailsActivity with the tapped bean, and onDestroyView disposes the request so no callback
 * reaches views that are gone.
 */
package game.gametang.fortnite.equip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseFragment;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.EquipDetailBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EquipListFragment extends BaseFragment {

    private static final String EQUIP_ID = "Equip_key";

    private LoadStatusView statusView;
    private RecyclerView recyclerView;
    private CompositeDisposable disposable;

    /**
     * Factory: the id is stored in the arguments under EQUIP_ID, which initData reads back.
     */
    public static EquipListFragment instance(String id) {
        EquipListFragment fragment = new EquipListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EQUIP_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_equip_list_view, null, false);

        statusView = view.findViewById(R.id.status_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before initData, which adds the request to it. A fresh container is made each
        // time because a disposed one would dispose anything added to it later.
        disposable = new CompositeDisposable();

        initData();

    }

    private void initData() {
        Bundle bundle = getArguments();

        // Without arguments nothing is requested, and the status view keeps its initial state.
        if (bundle != null) {
            statusView.showLoading();
            disposable.add(ForniteModel.INSTANCE.getEquipList(bundle.getString(EQUIP_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<List<EquipDetailBean>>>() {
                        @Override
                        public void accept(Result<List<EquipDetailBean>> result) throws Exception {
                            // A null result, null data or an empty list all show the empty state.
                            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                                // binding to the recyclerView
                                bindView(result.getData());
                            } else {
                                statusView.showEmpty();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error from the request shows the failed state.
                            statusView.showFailed();
                        }
                    }));
        }


    }

    private void bindView(final List<EquipDetailBean> mList) {

        // mList is final so the click handler can read the tapped bean from it by position.
        EquipListAdapter adapter = new EquipListAdapter(mList, getActivity());

        adapter.setOnItemClickListener(new EquipListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                Bundle bundle = new Bundle();
                // EquipDetailsActivity reads it back with the same key.
                bundle.putSerializable(EquipDetailsActivity.EQUIP_DETAILS, mList.get(position));

                // jump to the next page
                ActivityUtils.next(getActivity(), EquipDetailsActivity.class, bundle);


            }
        });

        // Three spans, vertical, not reversed; the adapter also sizes its cells for three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);

        // 15dp top and bottom, 10dp left and right; bindView adds a new decoration on each call.
        recyclerView.addItemDecoration(new SpacesItemDecoration(UiUtils.dip2px(getActivity(), 15), UiUtils.dip2px(getActivity(), 10)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Hides the loading state only after the adapter is set.
        statusView.loadComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }

}
