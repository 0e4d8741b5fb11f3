package game.torlavio.fortnite.beans

/**
 * 搜索历史
 */
data class SearchHistoryBean(val list:List<String>)
