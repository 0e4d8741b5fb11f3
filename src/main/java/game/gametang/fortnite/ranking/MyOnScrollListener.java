package game.gametang.fortnite.ranking;

import android.support.v7.widget.RecyclerView;

public class MyOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Detaching here ends one mirrored scroll once a drag or fling has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            recyclerView.removeOnScrollListener(this);//滚动停止后就移除滚动监听
        }
    }
}
