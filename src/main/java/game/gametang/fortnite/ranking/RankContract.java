/*
 * Defines both sides of the ranking screen: RankView receives load states, the list to show and
 * header or filter-label updates. Presenter takes filter picks, sort requests and reloads.
 */
package game.gametang.fortnite.ranking;

import game.gametang.fortnite.beans.FilterSelectBean;
import game.gametang.fortnite.beans.RankBean;

import java.util.List;

public interface RankContract {
    interface RankView{
        void showLode();
        void showError();
        void showNoNet();
        void showNoData();
        void ShowList(List<RankBean> data);
        void changeModeText(String text);
        void changePlatformText(String text);
        void resetAllfilter();
        /**
         * position is the column index given to sort. setFilterDown marks a descending order and
         * setFilterUp an ascending one.
         */
        void setFilterDown(int position);
        void setFilterUp(int position);
    }

    interface Presenter{
        void onModeChanged(String mode);
        void onPlatformChanged(String platform);
        List<FilterSelectBean> getModeBeans();
        List<FilterSelectBean> getPlatformBeans();
        /**
         * position is a header index, counted from 0 in header order.
         */
        void sort(int position);
        void getRankList();
    }
}
