/*
 * Shows one equipment item passed in as a serialized EquipDetailBean: its name, image, rarity,
 * cost, category, group, source and description, with the border and name colour keyed to the
 * item's rarity. onCreate sets up the window and inflates the layout. It then looks up every view
 * in initView and only afterwards fills them in initData, so that order must hold.
 * EquipListFragment starts this screen and puts the bean under EQUIP_DETAILS.
 */
package game.gametang.fortnite.equip;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.EquipDetailBean;

public class EquipDetailsActivity extends BaseActivity {
    /**
     * Extras key for the serialized EquipDetailBean; the sender and initData must use this same
     * constant.
     */
    public static final String EQUIP_DETAILS = "equipDetails";
    private ScrollView sc_view;
    private LinearLayout ll_content;
    private TextView tv_name;
    private ImageView img_icon;
    private TextView tv_suit;
    private TextView tv_source;
    private TextView tv_rare;
    private TextView tv_price;
    private TextView tv_explain;
    private TextView tv_type;

    @Override
    protected void onCreate(Bundle bundle) {
        setNoTitle();
        super.onCreate(bundle);
        setContentView(R.layout.activity_equip_details);
        // Makes the status bar translucent through the StatusBarUtil library; setStatusBarStyle
        // then sets the decor view flags.
        StatusBarUtil.setTranslucent(this, 50);
        setStatusBarStyle();

        // initView must run first, because initData writes into the view fields it assigns and
        // those are null until then.
        initView();
        initData();
    }

    private void initView() {
        sc_view = findViewById(R.id.sc_view);
        ll_content = findViewById(R.id.ll_content);
        tv_name = findViewById(R.id.tv_name);
        img_icon = findViewById(R.id.img_icon);
        tv_rare = findViewById(R.id.tv_rare);
        tv_price = findViewById(R.id.tv_price);
        tv_type = findViewById(R.id.tv_type);
        tv_suit = findViewById(R.id.tv_suit);
        tv_source = findViewById(R.id.tv_source);
        tv_explain = findViewById(R.id.tv_explain);

    }

    private void initData() {

        // The bean must be present in the extras under EQUIP_DETAILS; it is read once here and not
        // kept in a field.
        EquipDetailBean bean = (EquipDetailBean) getIntent().getExtras().getSerializable(EQUIP_DETAILS);


        tv_name.setText(bean.getName());

        Glide.with(this).load(bean.getImg()).into(img_icon);

        // An empty rarity, cost, category, group or source falls back to "--"; the name and
        // description are set as they come.
        tv_rare.setText(TextUtils.isEmpty(bean.getRarity()) ? "--" : bean.getRarity());
        tv_price.setText(TextUtils.isEmpty(bean.getCost()) ? "--" : bean.getCost());
        tv_type.setText(TextUtils.isEmpty(bean.getCategory()) ? "--" : bean.getCategory());
        tv_suit.setText(TextUtils.isEmpty(bean.getGroup()) ? "--" : bean.getGroup());
        tv_source.setText(TextUtils.isEmpty(bean.getSource()) ? "--" : bean.getSource());
        tv_explain.setText(bean.getDesc());

        // These casts require both layout backgrounds to be shape drawables. They are mutated
        // first, so setStroke changes only this screen's copies.
        GradientDrawable background_c = (GradientDrawable) ll_content.getBackground().mutate();
        GradientDrawable background_name = (GradientDrawable) tv_name.getBackground().mutate();

        // Rarity is matched against the five rarity_level string resources, so the text must equal
        // the resolved resource string exactly. Each match strokes both backgrounds 2dp wide in
        // the matching rarity colour and tints the name. If nothing matches, the layout's own
        // stroke and text colour stay.
        if (getString(R.string.rarity_level_one).equals(bean.getRarity())) {
            // dip2px turns 2dp into pixels for the current screen density, so the border keeps the
            // same physical width across screens.
            background_c.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_one));
            background_name.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_one));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_one));

        } else if (getString(R.string.rarity_level_two).equals(bean.getRarity())) {

            background_c.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_two));
            background_name.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_two));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_two));

        } else if (getString(R.string.rarity_level_three).equals(bean.getRarity())) {

            background_c.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_three));
            background_name.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_three));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_three));


        } else if (getString(R.string.rarity_level_four).equals(bean.getRarity())) {

            background_c.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_four));
            background_name.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_four));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_four));


        } else if (getString(R.string.rarity_level_five).equals(bean.getRarity())) {

            background_c.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_five));
            background_name.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_five));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_five));

        }


    }

    public void goBack(View view) {
        ActivityUtils.goBack(this);
    }

    /**
     * From API 23 (M) up, replaces the decor view's whole system UI flag set with LAYOUT_STABLE
     * alone; below that level it does nothing.
     */
    public void setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    }

}
