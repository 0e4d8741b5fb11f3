/*
 * Gson-mapped name and value pair; both default to null when a key is absent.
 */
package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

data class ComprehensiveItem(

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("value")
        val value: String? = null
)
