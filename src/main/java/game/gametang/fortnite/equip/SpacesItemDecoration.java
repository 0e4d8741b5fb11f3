/*
 * Adds spacing around the cells of a GridLayoutManager list. The first row (or column) gets an
 * outer edge, every item gets the trailing gap, and the cross-axis gap is split across span
 * indexes so cells keep equal widths.
 */
package game.gametang.fortnite.equip;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration  extends RecyclerView.ItemDecoration{

    private int topBottom;
    private int leftRight;

    public SpacesItemDecoration(int topBottom, int leftRight) {
        this.topBottom = topBottom;
        this.leftRight = leftRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
//        set the parent and the child margin
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();

        // Assumes the parent uses a GridLayoutManager; both casts fail otherwise.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view); // item position
        int spanCount = manager.getSpanCount();// get spans

        if (manager.getOrientation() == OrientationHelper.VERTICAL) {

            // deal with the top divider problem
            if (manager.getSpanSizeLookup().getSpanGroupIndex(position,spanCount) ==0){
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;

            // An item spanning the full row gets the whole gap on both sides.
            if (params.getSpanSize() == spanCount){
                outRect.left = leftRight;
                outRect.right = leftRight;
            }else {
                // Each item's left plus right totals leftRight*(spanCount+1)/spanCount. With 3
                // spans and leftRight 10, index 0 gets 10 and 3, index 1 gets 6 and 7, and index 2
                // gets 3 and 10. That gives 10 at both edges and 9 or 10 between cells after int
                // truncation.
                outRect.left =  (int) ((spanCount-params.getSpanIndex())/(float) spanCount * leftRight);
                outRect.right = (int) ((float) leftRight * (spanCount + 1) / spanCount - (outRect.left));
            }

        }else {

            if (manager.getSpanSizeLookup().getSpanGroupIndex(position,spanCount) ==0){
                outRect.left = leftRight;
            }

            outRect.right = leftRight;
            if (params.getSpanSize() == spanCount) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // new_space/total_space = (allSpanCount - index)/(float)allSpanCount
                outRect.top = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * topBottom);
                outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / spanCount - (outRect.top));
            }


        }
    }


}
