/*
 * Runs a user-search screen with a search history, acting as the view half of a presenter pair.
 * Input events (typing, the keyboard's search action, row taps, retry) are forwarded to a
 * presenter built over ForniteModel. The presenter answers through the show/update/clean
 * callbacks. Those callbacks switch between the history RecyclerView and statusView, which shows
 * the loading, failure, no-network and empty states. onCreate must set the layout manager before
 * calling presenter.onPresenterCreate, and onDestroy detaches the presenter.
 */
package game.gametang.fortnite.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.evvenix.UMengAgent
import com.evvenix.corelib.core.showToast
import com.evvenix.player.utils.NetworkUtils
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility
import com.evvenix.support.lib.pullToRefresh.recycle.LoadStatusView
import com.evvenix.ui.BaseActivity

import game.gametang.fortnite.R
import game.gametang.fortnite.beans.SearchBean
import game.gametang.fortnite.network.ForniteModel
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity(), SearchContract.SearchView {

    // Lazy, so the presenter is first built at the onPresenterCreate call in onCreate, after the
    // layout exists.
    private val presenter: SearchContract.SearchPresenter by lazy {
        SearchPresenterImpl(ForniteModel, this)
    }

    override fun toast(s: String) {
        showToast(this, s)
    }

    override fun showHistoryList(strings: List<String>) {
        searchHistoryList.visibility = View.VISIBLE
        val adapter = SearchUserAdapter(strings.toMutableList())
        // Tapping a history row fills the box with that text and searches at once; delete and
        // clear-all are routed to the presenter too.
        adapter.itemClick = { item -> searchEdit.setText(item)
            presenter.doSearch(item) }
        adapter.deleteClick = { string -> presenter.deleteHistory(string) }
        adapter.cleanAll = { ->  presenter.cleanHistory()}
        searchHistoryList.adapter = adapter
    }

    override fun cleanList() {
        searchHistoryList.visibility = View.VISIBLE
        SmileyPickerUtility.hideSoftInput(searchEdit)
        // Only an existing SearchUserAdapter is cleared; with no adapter set, this just shows the
        // list and hides the keyboard.
        if (searchHistoryList.adapter != null) {
            (searchHistoryList.adapter as? SearchUserAdapter)?.cleanList()
        }
    }

    // Updates the current adapter in place and does nothing unless showHistoryList has already
    // installed a SearchUserAdapter.
    override fun updateHiStoryList(strings: List<String>) {
        searchHistoryList.visibility = View.VISIBLE
        val adapter = searchHistoryList.adapter
        if(adapter is SearchUserAdapter){
            adapter.update(strings)
        }
    }

    // Replaces the adapter with a new one for the results, and none of the row callbacks are set
    // on it.
    override fun showSteamSearchList(list: List<SearchBean>) {
        searchHistoryList.visibility = View.VISIBLE
        val adapter = SearchUserAdapter(list.toMutableList())
        searchHistoryList.adapter = adapter
    }

    override fun showUnderSearchView() {
        statusView.showLoading()
    }

    override fun showNoHistoryView() {

    }

    override fun hideStatusView() {
        statusView.loadComplete()
    }

    override fun showSearchFailView() {
        searchHistoryList.visibility = View.GONE
        // Connectivity at the moment of failure decides whether a general failure or a no-network
        // state is shown.
        if(NetworkUtils.isConnected(this)) {
            statusView.showFailed()
        } else {
            statusView.showNoNet()
        }
    }

    override fun showNoNetView() {
        searchHistoryList.visibility = View.GONE
        statusView.showNoNet()
    }

    override fun showNoDataView() {
        // Each error or empty view hides the list so statusView is what remains visible.
        searchHistoryList.visibility = View.GONE
        statusView.setEmptyAttention(0, "你搜索的用户可能飞到火星去了")
        statusView.showEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        hiddenAcitonBar()
        UMengAgent.onEvent(this,"f_find")
        // Set before onPresenterCreate so any list the presenter shows during creation can be laid
        // out.
        searchHistoryList.layoutManager = LinearLayoutManager(this)
        presenter.onPresenterCreate()
        initListener()
        SmileyPickerUtility.showKeyBoard(searchEdit)
    }

    private fun initListener() {
        // Returning false lets the list still scroll and take taps, while any touch also hides the
        // keyboard.
        searchHistoryList.setOnTouchListener({ _, _ ->
            SmileyPickerUtility.hideSoftInput(searchEdit)
            false
        })
        cleanInput.setOnClickListener {
            cleanInput.visibility = View.GONE
            searchEdit.setText("")
        }
        searchBack.setOnClickListener { SmileyPickerUtility.hideSoftInput(searchEdit);finish() }

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // A non-empty box shows the clear button; an empty one, including after cleanInput
            // clears it, hides the button and calls presenter.onFoucsGet.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(p0!=null && p0.isNotEmpty()){
                    cleanInput.visibility = View.VISIBLE
                } else {
                    cleanInput.visibility = View.GONE
                    presenter.onFoucsGet()
                }
            }

        })

        // Only the keyboard's search action starts a search and is consumed; other actions return
        // false so default handling continues.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SmileyPickerUtility.hideSoftInput(searchEdit)
                presenter.doSearch(searchEdit.text.toString())
                true
            } else {
                false
            }
        }
        // Retry calls search() with no text, unlike doSearch, which takes the box's contents.
        statusView.setRetryClickListener({ presenter.search()})
        cleanInput.setOnClickListener { cleanInput.visibility = View.GONE;searchEdit.setText("") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching on destroy stops the presenter from calling back into a finished activity.
        presenter.detach()
    }
}
