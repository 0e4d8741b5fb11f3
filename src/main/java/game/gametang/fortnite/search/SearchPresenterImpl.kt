/*
 * Keeps a short list of recent search names, stored as JSON in a preference, and uses it to drive
 * a search view. The history is loaded once at construction and shown on create or on focus.
 * doSearch, deleteHistory and cleanHistory change it, and each writes the new JSON in the
 * background. doSearch puts the name at the front, then search queries ForniteModel with that
 * front entry on the io scheduler and delivers results on the Android main thread.
 */
package game.gametang.fortnite.search

import com.evvenix.corelib.core.DelegatesExt
import com.evvenix.support.component.retrofit.exception.ApiException
import com.google.gson.Gson

import game.gametang.fortnite.beans.SearchHistoryBean
import game.gametang.fortnite.network.ForniteModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.doAsync

class SearchPresenterImpl(private val forniteModel : ForniteModel, private val searchView: SearchContract.SearchView) : SearchContract.SearchPresenter {
    /**
     * Backed by a preference under this key; the empty default means no history has been saved
     * yet.
     */
    private var stringHistory by DelegatesExt.valuePreference("SearchPresenterImpl.HistoryKey", "")
    private val gson = Gson()


    private val compositeDisposable = CompositeDisposable()
    private val searchHistoryBean :SearchHistoryBean

    init {
        if (stringHistory.isEmpty()){
            searchView.showNoHistoryView()
            searchHistoryBean = SearchHistoryBean(mutableListOf())
        }else{
            searchHistoryBean = gson.fromJson(stringHistory, SearchHistoryBean::class.java)
        }
    }


    override fun attach() {
    }

    override fun detach() {
        compositeDisposable.clear()
    }

    override fun updateHistoryData(string: String) {

    }

    override fun onPresenterCreate() {
        if (searchHistoryBean.list.size>0){
            searchView.showHistoryList(searchHistoryBean.list.toList())
            searchView.hideStatusView()
        }else{
            searchView.showNoHistoryView()
        }

    }

    override fun search() {
        // Disposing the previous request first keeps an older, slower response from overwriting
        // the view after a newer search.
        compositeDisposable.clear()
        // This is the newest entry, since doSearch inserts the query at index 0 before calling
        // this.
        val name = searchHistoryBean.list.first()

        searchView.showUnderSearchView()
        compositeDisposable.add(forniteModel.searchPlayer(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.data != null && !it.data?.name.isNullOrEmpty()) {
                        searchView.hideStatusView()
                        searchView.showSteamSearchList(listOf(it.data!!))
                    }else{
                        searchView.showNoDataView()
                    }
                },{
                    // Error code 601 from the API is shown as an empty result rather than as a
                    // failure.
                    if (it is ApiException&&it.errorCode==601)searchView.showNoDataView()
                    else searchView.showSearchFailView()
                }))
    }

    override fun cleanHistory() {
        searchHistoryBean.list.clear()
        searchView.cleanList()
        searchView.showNoHistoryView()
        // Serialized here, so the background write gets a string fixed at this moment even if the
        // list changes later.
        val json = gson.toJson(searchHistoryBean)
        doAsync {
            stringHistory = json
        }
    }

    override fun doSearch(string: String?) {
        if (string==null||string.isEmpty()||string.isBlank())return
        addStringToList(string)
        val json = gson.toJson(searchHistoryBean)
        doAsync {
            stringHistory = json
        }
        searchView.cleanList()
        search()
    }

    override fun onFoucsGet() {
        if (searchHistoryBean.list.size>0){
            searchView.hideStatusView()
            searchView.showHistoryList(searchHistoryBean.list.toList())
        }
    }

    override fun deleteHistory(string: String) {
        val list = searchHistoryBean.list
        list.remove(string)
        if(list.isEmpty()){
            searchView.cleanList()
            searchView.showNoHistoryView()
        }else{
            searchView.updateHiStoryList(list.toList())
        }
        val json = gson.toJson(searchHistoryBean)
        searchHistoryBean.doAsync {
            stringHistory = json
        }
    }

    private fun addStringToList(string: String) {
        val listHistory = searchHistoryBean.list
        listHistory.add(0,string)
        val tmpSet = mutableSetOf<String>()

        // keep at most 5 distinct entries, newest first
        for (str in listHistory){
            // mutableSetOf keeps insertion order and ignores repeats, so an older copy of the new
            // name is dropped: [b, a] plus a becomes [a, b, a], then {a, b}.
            if (tmpSet.size<5)tmpSet.add(str)
        }
        listHistory.clear()
        listHistory.addAll(tmpSet)
    }

}
