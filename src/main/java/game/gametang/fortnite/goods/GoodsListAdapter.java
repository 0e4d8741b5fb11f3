/*
 * Binds a list of goods entries to rows inflated from item_goods_list, each showing a Glide-loaded
 * image with a colour placeholder, a name and a description. The list and context are passed in
 * once through the constructor and read on every bind. Each holder looks up its three views once
 * when it is created, so binding only sets data.
 */
package game.gametang.fortnite.goods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.GoodsDetailBean;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    /**
     * Read by both getItemCount and onBindViewHolder, so those two always agree on the row count
     * unless the list is changed outside the adapter.
     */
    private List<GoodsDetailBean.ResListBean> mList;
    private Context mContext;
    public GoodsListAdapter(List<GoodsDetailBean.ResListBean> list,Context context){
        mList = list;
        mContext = context;
    }
    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list,viewGroup,false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder goodsViewHolder, int i) {
        // Positions at or past the current list size are skipped, so such a row keeps whatever it
        // last displayed instead of throwing IndexOutOfBoundsException.
        if(mList.size() > i){
            GoodsDetailBean.ResListBean bean = mList.get(i);
            // The b_1 colour fills the image view until the image arrives, so a recycled row never
            // shows the previous row's picture while loading.
            Glide.with(mContext).load(bean.getImage()).placeholder(R.color.b_1).into(goodsViewHolder.icon);
            goodsViewHolder.title.setText(bean.getName());
            goodsViewHolder.desc.setText(bean.getDesc());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never calls onBindViewHolder, which reads
        // mList without a null check of its own.
        if(mList != null){
            return mList.size();
        }
        return 0;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView desc;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.goods_icon);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
