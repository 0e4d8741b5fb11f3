/*
 * Shows one category's goods in a vertical list. A caller builds the fragment through instance,
 * which stores the list as a serializable argument. onCreateView then reads the list back in
 * bindView and hands it to a GoodsListAdapter. The status view becomes complete when a list is
 * present, empty when the arguments or the list are missing, and failed if reading the argument
 * throws.
 */
package game.gametang.fortnite.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseFragment;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.GoodsDetailBean;

import java.util.ArrayList;

public class GoodsListFragment extends BaseFragment {

    /**
     * The argument key written by instance and read back by bindView; both must use this same
     * constant.
     */
    private static final String GOODS_KEY = "goods_key";

    public static GoodsListFragment instance(ArrayList<GoodsDetailBean.ResListBean> list){
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, which is why the parameter type is ArrayList rather than
        // List.
        bundle.putSerializable(GOODS_KEY,list);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the root of the layout file are
        // not applied from the container.
        View view = inflater.inflate(R.layout.fragment_goods_list_view,null,false);
        bindView(view);
        return view;
    }

    private void bindView(View view){
        LoadStatusView statusView = view.findViewById(R.id.status_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        Bundle bundle = getArguments();
        try {
            if(bundle != null){
                // A value stored under this key that is not an ArrayList throws
                // ClassCastException, which the catch below turns into the failed state. Element
                // types are not checked at this point.
                ArrayList<GoodsDetailBean.ResListBean> goodsDetailBeans = (ArrayList<GoodsDetailBean.ResListBean>) bundle.get(GOODS_KEY);
                if(goodsDetailBeans != null) {
                    GoodsListAdapter adapter = new GoodsListAdapter(goodsDetailBeans,getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(adapter);
                    // The loading indicator is cleared only after the adapter is attached.
                    statusView.loadComplete();
                }else{
                    statusView.showEmpty();
                }
            }else{
                statusView.showEmpty();
            }
        }catch (Exception e){
            statusView.showFailed();
        }
    }
}
