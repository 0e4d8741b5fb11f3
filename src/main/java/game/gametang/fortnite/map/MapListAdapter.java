/*
 * Shows each map as a row with a Glide-loaded background image and its name. Tapping a row opens
 * MapDetailActivity for that row's map id. The list and the activity come from the constructor;
 * the activity is both Glide's lifecycle owner and the launcher for the detail screen.
 */
package game.gametang.fortnite.map;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.MapDetailBean;

import java.util.List;

/**
 * 地图列表adapter
 *
 */
public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapHolder> {

    private List<MapDetailBean> mList;
    private Activity mActivity;

    public MapListAdapter(List<MapDetailBean> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @NonNull
    @Override
    public MapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context and attachToRoot false keeps the layout params of
        // item_map_list while letting RecyclerView add the view itself.
        View mapView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_list, parent, false);
        return new MapHolder(mapView);
    }

    @Override
    public void onBindViewHolder(@NonNull MapHolder holder, int position) {
        // Positions at or past the current list size are skipped, leaving the row as last bound.
        if (position < getItemCount()) {
            MapDetailBean bean = mList.get(position);
            Glide.with(mActivity).load(bean.getImage()).into(holder.mapBg);
            holder.mapName.setText(bean.getName());
            // A fresh listener is set on every bind, replacing the one left by the row's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time rather than captured at bind time, so
                        // the click follows the row if it moves. RecyclerView.NO_POSITION (-1)
                        // makes get throw, and the catch drops that tap.
                        MapDetailActivity.instance(mActivity,
                                mList.get(holder.getAdapterPosition()).getMap_id());
                    }catch (Exception e){

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which also makes the guard in onBindViewHolder skip every
        // position.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public static class MapHolder extends RecyclerView.ViewHolder {

        public ImageView mapBg;
        public TextView mapName;

        public MapHolder(View itemView) {
            super(itemView);
            mapBg = itemView.findViewById(R.id.map_bg);
            mapName = itemView.findViewById(R.id.map_name);
        }
    }

}
