/*
 * Serves ranking lists for a mode and platform from a copy in SharedPreferences that is at most a
 * day old, and otherwise from the network. Network results are written back to that cache. The
 * cache is read when getRankList is called, not when the returned Flowable is subscribed.
 */
package game.gametang.fortnite.ranking;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.corelib.GameApplication;
import com.evvenix.support.component.GsonHelper;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.retrofit.bean.Result;
import com.google.gson.reflect.TypeToken;

import game.gametang.fortnite.beans.RankBean;
import game.gametang.fortnite.network.ForniteModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

public class RankResponstory {
    /**
     * 86,400,000 ms; cache entries older than this count as absent.
     */
    private static final long ONE_DAY = 24*60*60*1000;
    private SharedPreferences sp ;
    private ForniteModel forniteModel;
    public RankResponstory(ForniteModel forniteModel){
        this.forniteModel = forniteModel;
        sp = GameApplication.mApp.getSharedPreferences("rank_sp",Context.MODE_PRIVATE);
    }
    public Flowable<Result<List<RankBean>>> getRankList(final String mode, final String platform){
        final Result<List<RankBean>> rankBeans = load(platform,mode);
        if (rankBeans == null){
            // Every result the network emits is saved, replacing the earlier entry and timestamp
            // for this platform and mode.
            return forniteModel.getRankList(mode,platform).doOnNext(new Consumer<Result<List<RankBean>>>() {
                @Override
                public void accept(Result<List<RankBean>> listResult) {
                    save(platform,mode,listResult);
                }
            });
        }else {
            // On a cache hit, the stored result is emitted once and the stream then completes.
            return Flowable.create(new FlowableOnSubscribe<Result<List<RankBean>>>() {
                @Override
                public void subscribe(FlowableEmitter<Result<List<RankBean>>> emitter) {
                    emitter.onNext(rankBeans);
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER);
        }
    }

    private void save(String platform, String mode, Result<List<RankBean>> listResult) {
        Type type = new TypeToken<Result<List<RankBean>>>() {}.getType();
        String text = GsonHelper.getmInstance().toJson(listResult,type);
        SharedPreferences.Editor editor  = sp.edit();
        // Keys join platform and mode; pc and solo give "pcsoloRankResponstory" and
        // "pcsolotime.RankResponstory", and load builds the same keys in the same order.
        editor.putString(platform+mode+"RankResponstory",text);
        editor.putString(platform+mode+"time.RankResponstory",System.currentTimeMillis()+"");
        editor.apply();
    }

    private Result<List<RankBean>> load(String platform, String mode) {
        String time = sp.getString(platform+mode+"time.RankResponstory","");
        if (TextUtils.isEmpty(time)){
            return null;
        }else {
            long date = Long.parseLong(time);
            // Example: a list saved at time T and read at T + 86,400,001 ms is older than ONE_DAY,
            // so load returns null and a network call follows.
            if (System.currentTimeMillis() - date >ONE_DAY){
                return null;
            }
        }
        String text = sp.getString(platform+mode+"RankResponstory","");
        Type type = new TypeToken<Result<List<RankBean>>>() {}.getType();
        return GsonHelper.getmInstance().fromJson(text,type);
    }
}
