package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

/**
 * One season choice of a ConditionBean.
 */
data class SeasonItem(

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("value")
        val value: String? = null
)
