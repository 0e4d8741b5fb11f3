/*
 * Recycler adapter for a fixed row of three sort attributes, each held in a bean whose value is
 * its index as a string ("0", "1", "2"). Tapping an item toggles its selected flag, clears the
 * others, passes the tagged view to the supplied click listener and then refreshes.
 * updateCurrentType sets the same selection state from outside. The arrow icon points up for the
 * selected item and down for the rest.
 */
package game.gametang.fortnite.weapon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.util.UiUtils;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.AttriBean;

import java.util.ArrayList;
import java.util.List;

/**
 *====================
 *所需变量 mContext，mList
 *按钮点击监听
 *===================
 */
public class AttriListAdapter extends RecyclerView.Adapter<AttriListAdapter.AttriHolder> {
    private Context mContext;
    private List<AttriBean> mList;
    /**
     * The item count comes from this array's length rather than from mList; the two match because
     * the constructor builds one bean per label.
     */
    private String[] attris={"稀有度","伤害","上弹速度"};
    private View.OnClickListener   clickListener;
    public AttriListAdapter(Context mContext, View.OnClickListener   clickListener) {
        this.mContext = mContext;
        this.clickListener=clickListener;
        mList=new ArrayList<>();
        for (int i=0;i<attris.length;i++){
            AttriBean attriBean=new AttriBean();
            attriBean.setName(attris[i]);
            attriBean.setValue(String.valueOf(i));
            mList.add(attriBean);
        }
    }


    /**
     * Selects only the item whose value parses to type, and only when sort is 1; any other sort
     * clears every item. For example, type 2 with sort 1 selects the third label, while type 2
     * with sort 0 leaves none selected.
     */
    public void updateCurrentType(int type,int sort){
        for (AttriBean item: mList){
            if(item==null) continue;
            if(type==Integer.valueOf(item.getValue())){
                if(1==sort){
                    item.setSelect(true);
                }else {
                    item.setSelect(false);
                }
            }else{
                item.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AttriHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attri_list, parent, false);
        return new AttriHolder(view);
    }

    @Override
    public void onBindViewHolder(AttriHolder holder, final int position) {
        final AttriBean attriBean=mList.get(position);
        holder.attriName.setText(attriBean.getName());
        holder.itemView.setTag(attriBean);
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Each item gets a third of the window width after 109 dp is subtracted. For example, a
        // 1080 px window at density 3 gives (1080 - 327) / 3 = 251 px.
        layoutParams.width=(UiUtils.getWindowsWidth(mContext)-UiUtils.dip2px(mContext,109))/3;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean set as the tag during binding identifies the tapped item, and it is
                // matched by reference rather than by equals.
                AttriBean tag= (AttriBean) view.getTag();
                for(AttriBean item:mList){
                    if(item==null)continue;
                    if(item==tag){
                        item.setSelect(!item.isSelect());
                    }else{
                        item.setSelect(false);
                    }
                }
                // The listener runs after the selection flags are updated, so it can read the new
                // state from the view's tag bean.
                if(clickListener!=null){
                    clickListener.onClick(view);
                }
                notifyDataSetChanged();
            }
        });
        // The arrow points down by default and up only for the selected bean.
        int resId= R.drawable.sj_screen_down_ic;
        if(attriBean.isSelect()) resId=R.drawable.sj_screen_up_ic;
        Drawable drawable=mContext.getResources().getDrawable(resId);
        holder.status.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return attris.length;
    }


    public static class AttriHolder extends RecyclerView.ViewHolder {
        private TextView attriName;
        private ImageView status;
        public AttriHolder(View view) {
            super(view);
            attriName=view.findViewById(R.id.attri_name);
            status=view.findViewById(R.id.select_status);
        }
    }
}
