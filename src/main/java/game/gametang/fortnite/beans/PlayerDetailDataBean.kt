/*
 * Gson-mapped player details held as two nullable lists of ComprehensiveItem name and value pairs,
 * comprehensive and last7days.
 */
package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

data class PlayerDetailDataBean(

        @field:SerializedName("comprehensive")
        val comprehensive: List<ComprehensiveItem>? = null,

        @field:SerializedName("last7days")
        val last7days: List<ComprehensiveItem>? = null
)
