package game.gametang.fortnite.beans

/**
 * One choice of a filter popup: the label shown, whether it is picked, and the request value.
 */
data class FilterSelectBean(val name: String, var select: Boolean, val id: String)
