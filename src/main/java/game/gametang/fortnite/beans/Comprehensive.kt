/*
 * Holds summary statistics parsed by Gson, with each JSON key mapped to a property through
 * SerializedName on the backing field.
 */
package game.gametang.fortnite.beans

import com.google.gson.annotations.SerializedName

/**
 * Every value is a nullable String that defaults to null, so absent keys stay null.
 */
data class Comprehensive(

        @field:SerializedName("top10")
        val top10: String? = null,

        @field:SerializedName("kd_rate")
        val kdRate: String? = null,

        @field:SerializedName("kill")
        val kill: String? = null,

        @field:SerializedName("matches")
        val matches: String? = null,

        @field:SerializedName("win")
        val win: String? = null,

        @field:SerializedName("top25")
        val top25: String? = null
)
