/*
 * Lists players by rank number and name, and opens PlayerDataActivity for a tapped row. The holder
 * is an inner class that reads the adapter's list, and the rank comes from the row position rather
 * than from the bean.
 */
package game.gametang.fortnite.ranking

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.gametang.fortnite.R
import game.gametang.fortnite.beans.RankBean
import game.gametang.fortnite.militaryexploits.PlayerDataActivity
import kotlinx.android.synthetic.main.view_rank_title.view.*

class RankTitleAdapter(val list:List<RankBean>):RecyclerView.Adapter<RankTitleAdapter.RankViewHolder>(){
    override fun getItemCount(): Int = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_rank_title,parent,false)
        return RankViewHolder(view)
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        holder.bindView(position)
    }

    inner class RankViewHolder(view:View):RecyclerView.ViewHolder(view){
        fun bindView(position: Int){
            val bean = list[position]
            with(itemView){
                // The position is zero-based, so the first bean shows rank "1" and the list order
                // decides the ranking.
                rankText.text = "${position + 1}"
                nameText.text = bean.name

                setOnClickListener(object:View.OnClickListener{
                    override fun onClick(view: View?) {
                        // A click on a detached row has position -1, which would make
                        // list[adapterPosition] throw.
                        if (adapterPosition == RecyclerView.NO_POSITION) return
                        PlayerDataActivity.launch(itemView.context,list[adapterPosition].name)
                    }
                })
            }
        }
    }
}
