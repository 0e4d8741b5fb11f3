/*
 * Shows filter choices in a full-width dropdown with four columns. Each tap on an item is passed
 * to whatever FilterChangeListener is set at that moment. The constructor builds the grid and sets
 * up the window once. showPopWindow then sizes the height at show time, so the popup fills the
 * space from the anchor's bottom edge to the screen's bottom.
 */
package game.gametang.fortnite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evvenix.support.component.util.UiUtils;

import game.gametang.fortnite.beans.FilterSelectBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FilterPopWindow extends PopupWindow {

  private List<FilterSelectBean> filterSelectBeans;

  private View windowView;

  private Activity activity;


  private FilterChangeListener filterListener;

  public void setFilterListener(FilterChangeListener listener) {
    this.filterListener = listener;
  }

  public FilterPopWindow(Activity activity, List<FilterSelectBean> filterSelectBeans) {
    this.activity = activity;
    this.filterSelectBeans = filterSelectBeans;
    windowView = LayoutInflater.from(activity).inflate(R.layout.popwindow_filter, null, false);

    RecyclerView rv = windowView.findViewById(R.id.list);
    rv.setLayoutManager(new GridLayoutManager(activity, 4));
    FilterPopWindowAdapter adapter = new FilterPopWindowAdapter(filterSelectBeans);
    adapter.setItemClick(new Function1<FilterSelectBean, Unit>() {
      @Override
      public Unit invoke(FilterSelectBean filterSelectBean) {
        // The field is read when the user taps, so a listener set after construction still
        // receives taps, and while it is null taps are ignored.
        if(filterListener != null){
          filterListener.onFilterChanged(filterSelectBean);
        }
        return null;
      }
    });
    rv.setAdapter(adapter);
    // Turning off nested scrolling keeps the grid from passing its scrolls to an enclosing
    // scrolling parent.
    rv.setNestedScrollingEnabled(false);

    setContentView(windowView);
    this.setWidth(UiUtils.getScreenWidth(activity));

    setFocusable(true);
    // Together with the background drawable set below, this lets a touch outside the popup dismiss
    // it.
    setOutsideTouchable(true);
    update();
    // The translucent black fills the unused part of the window below the grid.
    setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
  }

  public void showPopWindow(View v) {
    int[] position = new int[2];
    v.getLocationInWindow(position);
    // For a screen 1920 tall and an anchor whose top is at y=300 with height 100, the popup is
    // 1920 - 300 - 100 = 1520 tall.
    this.setHeight(UiUtils.getScreenHeight(activity) - position[1] - v.getHeight());
    showAsDropDown(v, 0, 0);
  }

  public interface FilterChangeListener {
    void onFilterChanged(FilterSelectBean filter);
  }


}
