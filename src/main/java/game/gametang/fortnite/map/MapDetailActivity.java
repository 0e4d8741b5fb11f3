/*
 * Full-screen view of a single map, identified by an id passed through the intent. instance packs
 * the id into a Bundle and starts the activity, and onCreate wires the retry and back buttons
 * before initData fetches the map detail. A successful response gives the detail image URL to
 * Glide and the point list to the PinchImageView. The loading state is completed only when Glide
 * reports the image ready, and an image failure shows the failed state.
 */
package game.gametang.fortnite.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import game.gametang.fortnite.R;
import game.gametang.fortnite.beans.MapDetailInfo;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 地图细节
 */
public class MapDetailActivity extends BaseActivity {
    /**
     * The extra key written by instance and read back in initData.
     */
    private static final String MAP_ID = "map_id";
    private PinchImageView map;
    private TextView titleName;
    private LoadStatusView mLoadStatus;
    private ImageView back;
    private CompositeDisposable disposable;

    public static void instance(Activity activity,String id){
        Bundle bundle = new Bundle();
        bundle.putString(MAP_ID,id);
        ActivityUtils.next(activity,MapDetailActivity.class,bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制最顶显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        map = findViewById(R.id.map);
        titleName = findViewById(R.id.title);
        mLoadStatus = findViewById(R.id.status);
        // Retry repeats the whole fetch, including the loading state and a new image load.
        mLoadStatus.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the first initData call, which adds the request to it.
        disposable = new CompositeDisposable();
        initData();
    }

    private void initData(){
        if(this.getIntent() != null){
            mLoadStatus.showLoading();
            // If the extra is absent, getStringExtra yields null and that null id is passed to the
            // request as is.
            String id = this.getIntent().getStringExtra(MAP_ID);
            disposable.add(ForniteModel.INSTANCE.getMapDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<MapDetailInfo>>() {
                        @Override
                        public void accept(Result<MapDetailInfo> mapDetailInfoResult) throws Exception {
                            // The loading state is not completed here. The points are set at once,
                            // while loadImg completes or fails the status once the image request
                            // ends.
                            if(mapDetailInfoResult != null && mapDetailInfoResult.getData() != null){
                                loadImg(mapDetailInfoResult.getData().getDetail_image());
                                map.setmList(mapDetailInfoResult.getData().getPoints());
                            }else{
                                mLoadStatus.showEmpty();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mLoadStatus.showFailed();
                        }
                    }));
        }else{
            mLoadStatus.showFailed();
        }
    }
    /**
     * The listener ties the status view to the image result, not to the network response, so a
     * valid response with a broken image URL still ends in the failed state.
     */
    private void loadImg(String url){
        Glide.with(this).load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mLoadStatus.showFailed();
                        // Returning false leaves Glide to update the target as usual. Returning
                        // true would mean this listener had handled it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mLoadStatus.loadComplete();
                        // The white back icon and the t_4 title colour are applied only after a
                        // successful image load, so they appear over the loaded map image.
                        back.setImageResource(R.drawable.back_white);
                        titleName.setTextColor(getResources().getColor(R.color.t_4));
                        return false;
                    }
                })
                .into(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a detail request still in flight. A Glide load is tied to this activity through
        // Glide.with(this).
        disposable.dispose();
    }
}
