package game.gametang.fortnite.beans

/**
 * 搜索历史
 */
data class SearchHistoryBean(val list:MutableList<String>)
