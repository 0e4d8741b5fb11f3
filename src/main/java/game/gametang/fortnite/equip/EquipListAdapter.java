/*
 * Binds a list of EquipDetailBean into square grid cells. Each cell's icon and background are
 * sized to a third of the window width less 50dp, the icon is loaded with Glide, the name is shown
 * below, and the background drawable is picked by rarity. Clicks are passed by position to the
 * listener given to setOnItemClickListener, which must be set before any cell is tapped.
 */
package game.gametang.fortnite.equip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.util.UiUtils;
import com.bumptech.glide.Glide;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.EquipDetailBean;

import java.util.List;

public class EquipListAdapter extends RecyclerView.Adapter<EquipListAdapter.EquipViewHolder> {

    /**
     * The list is held by reference, not copied; getItemCount reads its size on each call.
     */
    private List<EquipDetailBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public EquipListAdapter(List<EquipDetailBean> list, Context context) {
        mList = list;
        mContext = context;

    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params; RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_equip_list, parent, false);
        return new EquipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipViewHolder holder, int position) {
        // Skips binding when the position is past the end of the list, leaving the holder as it
        // was.
        if (mList.size() > position) {
            EquipDetailBean bean = mList.get(position);

            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            // Worked example: on a 1080px-wide window where 50dp is 150px, each side is (1080 -
            // 150) / 3 = 310px. The icon and background get the same square size, and the name
            // gets that width with wrapped height.
            layoutParams.width = (UiUtils.getWindowsWidth(mContext) - UiUtils.dip2px(mContext, 50)) / 3;
            layoutParams.height = (UiUtils.getWindowsWidth(mContext) - UiUtils.dip2px(mContext, 50)) / 3;
            holder.icon.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams bgParams = holder.bg.getLayoutParams();
            bgParams.width = (UiUtils.getWindowsWidth(mContext) - UiUtils.dip2px(mContext, 50)) / 3;
            bgParams.height = (UiUtils.getWindowsWidth(mContext) - UiUtils.dip2px(mContext, 50)) / 3;
            holder.bg.setLayoutParams(bgParams);

            ViewGroup.LayoutParams textParams = holder.name.getLayoutParams();
            textParams.width = (UiUtils.getWindowsWidth(mContext) - UiUtils.dip2px(mContext, 50)) / 3;
            textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.name.setLayoutParams(textParams);


            Glide.with(mContext).load(bean.getIcon()).into(holder.icon);
            holder.name.setText(bean.getName());

            // The same rarity strings as the detail screen choose one of five background
            // drawables; an unmatched rarity keeps the holder's current background.
            if (mContext.getString(R.string.rarity_level_one).equals(bean.getRarity())) {
                holder.bg.setBackgroundResource(R.drawable.zb_gray_bg);
            } else if (mContext.getString(R.string.rarity_level_two).equals(bean.getRarity())) {
                holder.bg.setBackgroundResource(R.drawable.zb_green_bg);
            } else if (mContext.getString(R.string.rarity_level_three).equals(bean.getRarity())) {
                holder.bg.setBackgroundResource(R.drawable.zb_blue_bg);
            } else if (mContext.getString(R.string.rarity_level_four).equals(bean.getRarity())) {
                holder.bg.setBackgroundResource(R.drawable.zb_purple_bg);
            } else if (mContext.getString(R.string.rarity_level_five).equals(bean.getRarity())) {
                holder.bg.setBackgroundResource(R.drawable.zb_orange_bg);
            }

            // The listener captures the bind-time position and passes it on as the item's index in
            // mList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    /**
     * Callback receiving the adapter position of the tapped cell.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }


    public static class EquipViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon, bg;
        private TextView name;

        /**
         * Looks up the three views once per holder, so onBindViewHolder does no view searches.
         */
        public EquipViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.equip_icon);
            bg = itemView.findViewById(R.id.equip_bg);
            name = itemView.findViewById(R.id.equip_name);
        }
    }
}
