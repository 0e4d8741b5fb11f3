/*
 * RecyclerView adapter for weapon rows. Each row shows the icon through Glide, along with the
 * name, rarity, damage and reload time (with "s" appended). The background behind the icon is
 * chosen by matching the rarity text against five string resources. setList replaces the adapter's
 * own copy of the data. Tapping a row opens WeaponDetailActivity with the weapon id that was
 * stored as the row's tag during binding.
 */
package game.gametang.fortnite.weapon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.bumptech.glide.Glide;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.WeaponDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description<武器列表适配器>
 */
public class WeaponListAdapter extends RecyclerView.Adapter<WeaponListAdapter.WeaponHolder> {
    /**
     * The adapter's own list, filled by copying, so clearing it never empties the caller's list.
     */
    private List<WeaponDetailBean> mList = new ArrayList<>();
    private Activity mContext;
    /**
     * Holds the second argument of the most recent setList call.
     */
    private String selectId;

    public WeaponListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole contents and redraws every row. Callers pass a freshly sorted and
     * filtered copy.
     */
    public void setList(List<WeaponDetailBean> list, String categoryName) {
        this.selectId = categoryName;
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public WeaponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weapon_list, parent, false);
        return new WeaponHolder(view);
    }

    @Override
    public void onBindViewHolder(WeaponHolder vh, int position) {
        // Guards against a position beyond the list; the row is then left unbound apart from its
        // click listener.
        if (mList.size() > position) {
            WeaponDetailBean bean = mList.get(position);
            if (bean != null) {
                Glide.with(mContext).load(bean.getImg()).into(vh.icon);
                vh.name.setText(bean.getName());
                vh.rarity.setText(String.valueOf(bean.getRarity()));
                vh.dph.setText(String.valueOf(bean.getDph()));
                vh.bullet_speed.setText(bean.getReload() + "s");
                // The id is stored on the row itself, so the click listener below reads whichever
                // weapon is bound at click time, even after the view is recycled.
                vh.itemView.setTag(bean.getId());
                // Rarity text is matched against the five level strings from lowest to highest.
                // Text that matches none leaves the background unchanged.
                if (mContext.getString(R.string.rarity_level_one).equals(bean.getRarity())) {
                    vh.icon_bg.setBackgroundResource(R.drawable.zb_gray_bg);
                } else if (mContext.getString(R.string.rarity_level_two).equals(bean.getRarity())) {
                    vh.icon_bg.setBackgroundResource(R.drawable.zb_green_bg);
                } else if (mContext.getString(R.string.rarity_level_three).equals(bean.getRarity())) {
                    vh.icon_bg.setBackgroundResource(R.drawable.zb_blue_bg);
                } else if (mContext.getString(R.string.rarity_level_four).equals(bean.getRarity())) {
                    vh.icon_bg.setBackgroundResource(R.drawable.zb_purple_bg);
                } else if (mContext.getString(R.string.rarity_level_five).equals(bean.getRarity())) {
                    vh.icon_bg.setBackgroundResource(R.drawable.zb_orange_bg);
                }

            }

        }

        // 点击事件设置
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String id = (String) view.getTag();
                    Bundle b = new Bundle();
                    b.putString(WeaponDetailActivity.WEAPON_ID, id);
                    ActivityUtils.next(mContext, WeaponDetailActivity.class, b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    public static class WeaponHolder extends RecyclerView.ViewHolder {
        private ImageView icon, icon_bg;
        private TextView name, rarity, dph, bullet_speed;

        public WeaponHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            icon_bg = itemView.findViewById(R.id.icon_bg);
            name = itemView.findViewById(R.id.name);
            rarity = itemView.findViewById(R.id.rarity);
            dph = itemView.findViewById(R.id.dph);
            bullet_speed = itemView.findViewById(R.id.bullet_speed);
        }
    }
}
