/*
 * Weapon detail page that reads a weapon ID from the launching intent and fetches its details
 * through ForniteModel on an IO thread. The results are bound on the main thread. The scroll
 * content stays hidden until a response with data arrives. The status view shows the loading,
 * empty or failed state, and its retry button reruns the same request. Every request's
 * subscription goes into one CompositeDisposable, which is disposed in onDestroy. The rarity picks
 * the stroke and text colour of the card and the name.
 */
package game.gametang.fortnite.weapon;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.WeaponDetailBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WeaponDetailActivity extends BaseActivity {

    /**
     * The launching intent must carry extras containing this key, because initView reads them
     * without a null check.
     */
    public static final String WEAPON_ID = "weapon_id";
    private ScrollView sc_view;
    private TextView tv_name;
    private ImageView img_icon;
    private TextView tv_rare;
    private ImageView img_bullet_type;
    private TextView tv_dps;
    private TextView tv_dph;
    private TextView tv_shot_speed;
    private TextView tv_capacity;
    private TextView tv_reload;
    private TextView tv_effect;
    private LoadStatusView mStatusView;
    private String weaponId;
    private LinearLayout ll_content;

    private CompositeDisposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon_details);
        // The 50 is the alpha of the translucent status bar overlay, on the library's 0–255 scale.
        StatusBarUtil.setTranslucent(this, 50);
        setStatusBarStyle();
        initView();
        initData();

    }

    private void initView() {
        // Created before initData runs, because each request, including retries, is added to this
        // one composite.
        disposable = new CompositeDisposable();
        weaponId = getIntent().getExtras().getString(WEAPON_ID);
        sc_view = findViewById(R.id.sc_view);
        // Hidden until bindData runs, so loading, empty and failed states show only the status
        // view.
        sc_view.setVisibility(View.GONE);
        ll_content = findViewById(R.id.ll_content);
        tv_name = findViewById(R.id.tv_name);
        img_icon = findViewById(R.id.img_icon);
        tv_rare = findViewById(R.id.tv_rare);
        img_bullet_type = findViewById(R.id.img_bullet_type);
        tv_dps = findViewById(R.id.tv_dps);
        tv_dph = findViewById(R.id.tv_dph);
        tv_shot_speed = findViewById(R.id.tv_shot_speed);
        tv_capacity = findViewById(R.id.tv_capacity);
        tv_reload = findViewById(R.id.tv_reload);
        tv_effect = findViewById(R.id.tv_effect);
        mStatusView = findViewById(R.id.status_view);
        // Retry issues a new request and adds a second subscription to the same composite rather
        // than replacing the first.
        mStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    private void initData() {
        mStatusView.showLoading();
        // Subscribing on the IO scheduler and observing on the main thread lets the consumers
        // touch views directly.
        disposable.add(ForniteModel.INSTANCE.getWeaponDetails(weaponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<WeaponDetailBean>>() {
                               @Override
                               public void accept(Result<WeaponDetailBean> result) throws Exception {
                                   // A response with null data shows the empty state and keeps
                                   // the content hidden.
                                   if (result.getData() != null) {
                                       mStatusView.loadComplete();
                                       bindData(result.getData());
                                   } else {
                                       mStatusView.showEmpty();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Any error from the request ends in the failed state with its
                                // retry button.
                                mStatusView.showFailed();
                            }
                        }
                ));
    }

    private void bindData(WeaponDetailBean weapon) {
        sc_view.setVisibility(View.VISIBLE);
        // Category and name are joined with a single space; both images are loaded asynchronously
        // by Glide.
        tv_name.setText(weapon.getCategory() + " " + weapon.getName());
        Glide.with(this).load(weapon.getImg()).into(img_icon);
        Glide.with(this).load(weapon.getBullet_type()).into(img_bullet_type);
        // A null or empty field shows "--" instead of a blank.
        tv_rare.setText(TextUtils.isEmpty(weapon.getRarity()) ? "--" : weapon.getRarity());
        tv_dps.setText(TextUtils.isEmpty(weapon.getDps()) ? "--" : weapon.getDps());
        tv_dph.setText(TextUtils.isEmpty(weapon.getDph()) ? "--" : weapon.getDph());
        tv_shot_speed.setText(TextUtils.isEmpty(weapon.getShot_speed()) ? "--" : weapon.getShot_speed());
        tv_capacity.setText(TextUtils.isEmpty(weapon.getCapacity()) ? "--" : weapon.getCapacity());
        tv_reload.setText(TextUtils.isEmpty(weapon.getReload()) ? "--" : weapon.getReload());
        tv_effect.setText(TextUtils.isEmpty(weapon.getEffect()) ? "--" : weapon.getEffect());

        // mutate() gives this view its own drawable state, so changing the stroke does not alter
        // other views that share the same background resource. The cast requires both backgrounds
        // to be GradientDrawables.
        GradientDrawable background = (GradientDrawable) ll_content.getBackground().mutate();
        GradientDrawable name_background = (GradientDrawable) tv_name.getBackground().mutate();
        // The rarity is compared against five string resources, each with its own colour and a 2
        // dp stroke. An unmatched or empty rarity keeps the layout's default stroke and text
        // colour.
        if (getString(R.string.rarity_level_one).equals(weapon.getRarity())) {
            background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_one));
            name_background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_one));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_one));
        } else if (getString(R.string.rarity_level_two).equals(weapon.getRarity())) {
            background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_two));
            name_background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_two));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_two));
        } else if (getString(R.string.rarity_level_three).equals(weapon.getRarity())) {
            background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_three));
            name_background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_three));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_three));
        } else if (getString(R.string.rarity_level_four).equals(weapon.getRarity())) {
            background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_four));
            name_background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_four));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_four));
        } else if (getString(R.string.rarity_level_five).equals(weapon.getRarity())) {
            background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_five));
            name_background.setStroke(UiUtils.dip2px(this, 2), getResources().getColor(R.color.rarity_five));
            tv_name.setTextColor(getResources().getColor(R.color.rarity_five));
        }

    }


    public void goBack(View view) {
        ActivityUtils.goBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending request, so its consumers cannot bind to views after the
        // activity is destroyed.
        disposable.dispose();
    }
    /**
     * On API 23 and above, setSystemUiVisibility replaces the whole flag set with LAYOUT_STABLE,
     * so any flags set before it are cleared.
     */
    public void setStatusBarStyle(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
