package game.gametang.fortnite.beans

/**
 * 返回首页参数
 */
class StartFragmentBean(val playerName:String ="" , val isClose:Boolean=true) {
}
