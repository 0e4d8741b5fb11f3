/*
 * Defines the contract between the search screen and its presenter. SearchPresenter receives the
 * screen's input events. SearchView is what the presenter calls to show history, results, loading,
 * failure or empty states.
 */
package game.gametang.fortnite.search

import android.support.annotation.StringRes

import game.gametang.fortnite.beans.SearchBean

class SearchContract {
    interface SearchPresenter {
        fun attach()

        fun detach()

        fun onPresenterCreate()

        fun search()

        fun deleteHistory(string:String)

        fun cleanHistory()

        /**
         * 更新取出来的历史数据
         */
        fun updateHistoryData(string: String)

        /**
         * The text is nullable, so an implementation must handle a missing query.
         */
        fun doSearch(string: String?)

        fun onFoucsGet()
    }

    interface SearchView{
        fun showHistoryList(strings: List<String>)
        fun toast(s : String)
        fun showNoHistoryView()

        fun showUnderSearchView()
        fun hideStatusView()
        fun cleanList()
        /**
         * Lets the presenter resolve string resources through the view rather than holding a
         * Context.
         */
        fun getString(@StringRes res: Int): String
        fun showSearchFailView()

        fun showNoDataView()

        fun showSteamSearchList(list: List<SearchBean>)

        fun showNoNetView()

        fun updateHiStoryList(strings: List<String>)
    }
}
