/*
 * Renders filter entries as selectable rows and reports a newly chosen entry through itemClick.
 * Each holder reads the shared filterSelectBeans list at its adapter position. A click moves the
 * select flag so that only beans with the clicked id stay selected, redraws all rows, and then
 * invokes the callback.
 */
package game.gametang.fortnite

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import game.gametang.fortnite.beans.FilterSelectBean
import kotlinx.android.synthetic.main.view_filter_item.view.*

class FilterPopWindowAdapter(private val filterSelectBeans: List<FilterSelectBean>) : RecyclerView.Adapter<FilterPopWindowAdapter.FilterViewHolder>() {

    // Defaults to a no-op, so clicks made before a listener is assigned only change the selection.
    var itemClick: (filterSelectBean: FilterSelectBean) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_filter_item, parent, false))
    }

    override fun getItemCount(): Int {
        return filterSelectBeans.size
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bindView()
    }


    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView() {
            val item = filterSelectBeans[adapterPosition]
            itemView.name.text = item.name
            if (item.select) {
                itemView.name.setBackgroundResource(R.drawable.bt4_bg_select)
                itemView.name.setTextColor(Color.parseColor("#ffffff"))
            } else {
                itemView.name.setBackgroundResource(R.drawable.bt4_bg_normal)
                itemView.name.setTextColor(Color.parseColor("#6b6b6b"))
            }
            itemView.setOnClickListener {
                val filterSelectBean = filterSelectBeans[adapterPosition]
                // Tapping the row that is already selected returns early, so itemClick fires only
                // when the selection changes.
                if (filterSelectBean.select) return@setOnClickListener

                filterSelectBean.select = true
                // 先全部置为false
                filterSelectBeans.forEach {
                    it.select = false
                    // With ids 1, 2 and 3 and bean 2 clicked, only bean 2 ends up selected.
                    if (it.id == filterSelectBean.id) {
                        it.select = true
                    }
                }


                // Every row is redrawn because the previously selected row also has to change its
                // style.
                notifyDataSetChanged()
                itemClick(filterSelectBean)
            }
        }
    }
}
