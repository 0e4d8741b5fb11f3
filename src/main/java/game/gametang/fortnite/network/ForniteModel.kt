/*
 * Every public call builds a Retrofit Flowable from the private Api interface and passes it
 * through checked, so callers receive only Result values with code 0 and see every failure as an
 * error. Api is built once, on first use of the object, with Gson parsing and RxJava2 Flowables.
 * Nothing is sent until subscription, and no scheduler is set, so the call runs on the subscribing
 * thread.
 */
package game.gametang.fortnite.network

import com.evvenix.support.component.retrofit.bean.Result
import com.evvenix.support.component.retrofit.exception.ApiError
import com.evvenix.support.component.retrofit.exception.ApiException

import game.gametang.fortnite.beans.EquipCategory
import game.gametang.fortnite.beans.EquipDetailBean
import game.gametang.fortnite.beans.GoodsDetailBean
import game.gametang.fortnite.beans.MapDetailBean
import game.gametang.fortnite.beans.MapDetailInfo
import game.gametang.fortnite.beans.PlayerDataBean
import game.gametang.fortnite.beans.RankBean
import game.gametang.fortnite.beans.SearchBean
import game.gametang.fortnite.beans.WeaponDetailBean

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException

/** The game-data API at the system property fortnite.api.url; errors become ApiException. */
object ForniteModel {
    private interface Api {
        @GET("fortnite/rank")
        fun rank(@Query("mode") mode: String?, @Query("platform") platform: String?): Flowable<Result<List<RankBean>>>

        @GET("fortnite/search")
        fun search(@Query("name") name: String?): Flowable<Result<SearchBean>>

        @GET("fortnite/player")
        fun player(@Query("name") name: String?): Flowable<Result<PlayerDataBean>>

        @GET("fortnite/goods")
        fun goods(): Flowable<Result<List<GoodsDetailBean>>>

        @GET("fortnite/weapons")
        fun weapons(): Flowable<Result<List<WeaponDetailBean>>>

        @GET("fortnite/weapon")
        fun weapon(@Query("id") id: String?): Flowable<Result<WeaponDetailBean>>

        @GET("fortnite/equip/categories")
        fun equipCategories(): Flowable<Result<List<EquipCategory>>>

        @GET("fortnite/equip")
        fun equip(@Query("category") categoryId: String?): Flowable<Result<List<EquipDetailBean>>>

        @GET("fortnite/maps")
        fun maps(): Flowable<Result<List<MapDetailBean>>>

        @GET("fortnite/map")
        fun map(@Query("id") id: String?): Flowable<Result<MapDetailInfo>>
    }

    private val api: Api = Retrofit.Builder()
            .baseUrl(System.getProperty("fortnite.api.url", "http://127.0.0.1:18080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Api::class.java)

    /**
     * The error mapping sits upstream of the code check, so an ApiException thrown by the check is
     * never seen by it; any non-zero code, e.g. code 1 with msg "x", becomes ApiException(1, "x")
     * and ends the stream.
     */
    private fun <T> checked(flowable: Flowable<Result<T>>): Flowable<Result<T>> = flowable
            .onErrorResumeNext(Function<Throwable, Publisher<Result<T>>> {
                // Only an IOException is wrapped as NO_NETWORK_ERROR, kept as the cause; any other
                // throwable, such as a Retrofit HttpException for a non-2xx reply, passes through
                // unchanged.
                Flowable.error(if (it is IOException) ApiException(ApiError.NO_NETWORK_ERROR, it) else it)
            })
            .map { if (it.code != 0) throw ApiException(it.code, it.msg); it }

    /**
     * Each wrapper passes its arguments straight to the query; a null argument makes Retrofit
     * leave that query parameter out.
     */
    fun getRankList(mode: String?, platform: String?) = checked(api.rank(mode, platform))

    fun searchPlayer(name: String?) = checked(api.search(name))

    fun getPlayerData(name: String?) = checked(api.player(name))

    fun goodsList() = checked(api.goods())

    fun getWeaponList() = checked(api.weapons())

    fun getWeaponDetails(id: String?) = checked(api.weapon(id))

    fun getEquipCateGory() = checked(api.equipCategories())

    fun getEquipList(categoryId: String?) = checked(api.equip(categoryId))

    fun fetchMapList() = checked(api.maps())

    fun getMapDetail(id: String?) = checked(api.map(id))
}
