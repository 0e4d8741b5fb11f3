/*
 * Gson-mapped record for one date that groups its per-match entries with a Comprehensive summary;
 * every field is nullable and defaults to null.
 */
package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

data class DailyDataBean(

        @field:SerializedName("date")
        val date: String? = null,

        @field:SerializedName("matches_data")
        val matchesData: List<MatchesDataItem>? = null,

        @field:SerializedName("comprehensive")
        val comprehensive: Comprehensive? = null
)
