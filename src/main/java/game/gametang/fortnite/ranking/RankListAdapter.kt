/*
 * Shows one row of ranking statistics for each RankBean in the list, and opens PlayerDataActivity
 * with that row's player name when the row is tapped. onCreateViewHolder inflates view_rank_item,
 * and onBindViewHolder hands the position to the holder's bindView. The holder is an inner class,
 * so it reads the adapter's list directly.
 */
package game.gametang.fortnite.ranking

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.gametang.fortnite.R
import game.gametang.fortnite.beans.RankBean
import game.gametang.fortnite.militaryexploits.PlayerDataActivity
import kotlinx.android.synthetic.main.view_rank_item.view.*

class RankListAdapter(val list: List<RankBean>):RecyclerView.Adapter<RankListAdapter.RankListViewHolder>(){

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_rank_item,parent,false)
        return RankListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RankListViewHolder, position: Int) {
                 holder.bindView(position)
    }

    inner class RankListViewHolder(view:View):RecyclerView.ViewHolder(view){
        fun bindView(position: Int){
            val bean = list[position]
            with(itemView){
                winText.text = "${bean.win}"
                KDText.text = "${bean.kdRate}"
                // Only the win rate gets a suffix, so a stored 12.5 shows as "12.5%".
                winRateText.text = "${bean.winRate}%"
                killNumText.text = "${bean.kill}"
                gameCountText.text = "${bean.matches}"
                socerText.text = "${bean.score}"
                top10Text.text = "${bean.top1053}"
                top25Text.text = "${bean.top25126}"
                avaKillText.text = "${bean.kilAvg}"
                maxWin.text = "${bean.mostWin}"
                maxKillText.text = "${bean.mostKill}"
                combalKillText.text = "${bean.heighestKill}"

                // The listener is replaced on each bind. It reads adapterPosition when the click
                // happens rather than the bound position, so a row that has moved since binding
                // still opens the right player.
                setOnClickListener(object:View.OnClickListener{
                    override fun onClick(view: View?) {
                          // NO_POSITION is -1, for example while the row is being removed, so
                          // indexing the list with it would throw.
                          if (adapterPosition == RecyclerView.NO_POSITION) return
                          val bean = list[adapterPosition]
                          PlayerDataActivity.launch(itemView.context,bean.name)
                    }
                })
            }
        }
    }
}
