/*
 * Gson-mapped statistics for a single match entry, with result, kill, kd_rate and win_rate all
 * kept as nullable Strings.
 */
package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

data class MatchesDataItem(

        @field:SerializedName("result")
        val result: String? = null,

        @field:SerializedName("kd_rate")
        val kdRate: String? = null,

        @field:SerializedName("kill")
        val kill: String? = null,

        @field:SerializedName("win_rate")
        val winRate: String? = null
)
