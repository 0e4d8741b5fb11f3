package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

/**
 * One platform choice of a ConditionBean.
 */
data class PlatformItem(

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("value")
        val value: String? = null
)
