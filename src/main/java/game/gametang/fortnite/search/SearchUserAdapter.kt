/*
 * Backs a RecyclerView list that mixes search-history strings and SearchBean user results in one
 * mutable list, with history first. The constructor and update() rebuild the list as a title
 * string, the history entries, an empty footer string, then all users. cleanList() drops every
 * string. getItemViewType picks a row type by checking whether an element is a SearchBean, and
 * each holder turns its adapter position into an index within its own group to decide title,
 * divider and footer styling. Taps reach the owner through the replaceable itemClick, deleteClick
 * and cleanAll callbacks, while tapping a user opens PlayerDataActivity.
 */
package game.gametang.fortnite.search

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import game.gametang.fortnite.R
import game.gametang.fortnite.beans.SearchBean
import game.gametang.fortnite.militaryexploits.PlayerDataActivity

/**
 * beans is the caller's own list; init, update and cleanList reorder it in place, so the caller
 * sees the same arrangement.
 */
class SearchUserAdapter(private val beans: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mContext: Context

    private val TYPE_HISTORY = 1
    private val TYPE_NORMAL = 2

    /**
     * Each callback defaults to a no-op. The owner replaces them to react to taps on a history
     * entry, its delete icon, or the footer.
     */
    var itemClick = fun(_: String) {}
    var deleteClick = fun(_: String) {}
    var cleanAll = fun() {}

    init {
        // History entries go first, framed by a title row and an empty footer row, followed by the users
        val mutableList = beans.filterIsInstance(String::class.java).toMutableList()
        // With no history strings the list is left as given, so no title or footer row appears.
        // Example: [a, b, U1] becomes [title, a, b, "", U1].
        if (mutableList.isNotEmpty()) {
            mutableList.add("")
            mutableList.add(0, "搜索历史")
            val users = beans.filterIsInstance(SearchBean::class.java)
            beans.clear()
            beans.addAll(mutableList)
            beans.addAll(users)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_NORMAL -> {
                (holder as SearchUserViewHolder).bindView(beans[position] as SearchBean, position)
            }
            TYPE_HISTORY -> {
                (holder as SearchHistoryViewHolder).bindView(beans[position] as String, position)
            }
        }
    }

    /**
     * Rebuilds the history section from t and keeps the current users after it. Even an empty t
     * yields a title row and a footer row.
     */
    fun update(t: List<String>) {
        val mutableList = beans.filterIsInstance(SearchBean::class.java)
        beans.clear()
        beans.addAll(t)
        beans.add("")
        beans.add(0, "搜索历史")
        beans.addAll(mutableList)
        notifyDataSetChanged()
    }

    /**
     * Removes every string, including the title and footer, so only user rows remain.
     */
    fun cleanList() {
        val mutableList = beans.filterIsInstance(SearchBean::class.java)
        beans.clear()
        beans.addAll(mutableList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // mContext is first set here, so it is usable only after a holder has been created.
        mContext = parent.context
        if (viewType == TYPE_NORMAL) {
            val layoutInflater = LayoutInflater.from(mContext)
            val view = layoutInflater.inflate(R.layout.view_user_search_item, parent, false)
            holder = SearchUserViewHolder(view)
        } else if (viewType == TYPE_HISTORY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_search_item, parent, false)
            holder = SearchHistoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_search_item, parent, false)
            holder = SearchHistoryViewHolder(view)
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Every non-SearchBean element, including the title and footer strings, is rendered as a
        // history row.
        return if (beans[position] is SearchBean) TYPE_NORMAL else TYPE_HISTORY
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    inner class SearchUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(bean: SearchBean?, position: Int) {
            bean?.let {
                // Only the first user row shows the section title. In [title, a, b, "", U1, U2],
                // position 4 gives user index 4 - 4 = 0.
                if (getRealUserPosition(position) == 0) {
                    itemView.findViewById<LinearLayout>(R.id.titleLayout).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.titleLayout).visibility = View.GONE
                }
                // The extra top margin applies only when other rows come before the users. A list
                // that starts with a user gets 0. Both branches set the margin because holders are
                // recycled.
                if (getRealUserPosition(position) == 0 && position != 0) {
                    (itemView.findViewById<LinearLayout>(R.id.titleLayout).layoutParams as LinearLayout.LayoutParams).apply {
                        this.topMargin = 20
                    }
                } else {
                    (itemView.findViewById<LinearLayout>(R.id.titleLayout).layoutParams as LinearLayout.LayoutParams).apply {
                        this.topMargin = 0
                    }
                }
                // An empty stat is shown as a dash.
                if (bean.kdRate.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.userRating).text = bean.kdRate
                } else {
                    itemView.findViewById<TextView>(R.id.userRating).text = "-"
                }
                if (bean.win.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.userWin).text = bean.win
                } else {
                    itemView.findViewById<TextView>(R.id.userWin).text = "-"
                }
                itemView.findViewById<TextView>(R.id.userName).text = bean.name
                // The bean is stored as a tag and read back on click, so a recycled view opens the
                // player it was last bound to.
                itemView.findViewById<LinearLayout>(R.id.canClickLayout).tag = bean
                itemView.findViewById<LinearLayout>(R.id.canClickLayout).setOnClickListener {
                    val tag = itemView.findViewById<LinearLayout>(R.id.canClickLayout).tag
                    if (tag is SearchBean) {
                        PlayerDataActivity.launch(itemView.context, tag.name)
                    }
                }
            }
        }
    }

    inner class SearchHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(string: String, pos: Int) {
            // This is the index among strings only. With [title, a, b, ""], index 0 is the title
            // and 3 is the footer.
            val position = getRealHistroryPosition(pos)
            val mutableList = beans.filterIsInstance(String::class.java)
            // The title row has no delete icon.
            if (position == 0) {
                itemView.findViewById<ImageView>(R.id.historyDelete).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.historyDelete).visibility = View.VISIBLE
            }
            // The divider shows on the last entry and on the footer. With four strings, that is
            // indexes 2 and 3.
            if (position == mutableList.size - 1 || position == mutableList.size - 2) {
                itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.line).visibility = View.GONE
            }
            if (position == mutableList.size - 1) {
                // Last history row acts as the "clear all" footer
                itemView.findViewById<LinearLayout>(R.id.normalLayout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.footer).visibility = View.VISIBLE
                itemView.setOnClickListener {
                    cleanAll()
                }
            } else {
                // The title is bold and entries are normal. The typeface is reset on each bind
                // because views are reused.
                if (position == 0) {
                    itemView.findViewById<LinearLayout>(R.id.normalLayout).findViewById<TextView>(R.id.historyName).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.normalLayout).findViewById<TextView>(R.id.historyName).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                itemView.findViewById<LinearLayout>(R.id.normalLayout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.footer).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.normalLayout)
                    .findViewById<TextView>(R.id.historyName).text = string
                itemView.setOnClickListener {
                    // Tapping the title row does nothing.
                    if (position == 0) {
                        return@setOnClickListener
                    }
                    itemClick(string)
                }
                itemView.findViewById<ImageView>(R.id.historyDelete).setOnClickListener {
                    deleteClick(string)
                }
            }
        }
    }

    // Index among the history rows only
    private fun getRealHistroryPosition(position: Int): Int {
        // Counts the users before position and subtracts them. Because history rows come before
        // users, this normally equals position.
        var index = 0
        for (i in 0 until position) {
            if (beans[i] is SearchBean) {
                index++
            }
        }
        return position - index
    }

    // Index among the user rows only
    private fun getRealUserPosition(position: Int): Int {
        // Counts the strings before position and subtracts them. Position 5 in [title, a, b, "",
        // U1, U2] gives 5 - 4 = 1.
        var index = 0
        for (i in 0 until position) {
            if (beans[i] !is SearchBean) {
                index++
            }
        }
        return position - index
    }
}
