/*
 * Wraps couple-house and ornament requests for callers that take callbacks. Each request method
 * launches a coroutine on GlobalScope, runs its request inside sync under its own transaction key,
 * and unpacks a Combo2 whose v1 is a result code and v2 the payload. Only a non-null result with
 * code 0 reaches the callback's onSuccess. A null result, a null code or a non-zero code ends the
 * coroutine without calling the callback. The two config methods skip the coroutine and forward
 * straight to GalvaDorApi.
 */
package couple.galvador.house2

import app.accompany.couple.MasterInfoHelper
import app.api.CompletionCallback
import app.api.GalvaDorApi
import app.galvador.GalvaDorMyOrnament
import app.galvador.GalvaDorOrnamentConfig
import app.galvador.GalvaDorSpecialOrnamentConfig
import app.galvador.GalvaDorUsingOrnament
import app.galvador.GalvaDorUsingOrnamentWrapper
import app.galvador.ScheduleInfo
import app.coroutine2.launchSafely
import api.sync.sync
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.Combo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.CoupleRequest

/**
 * CpHouse仓库，所有Cp-Main相关业务接口
 *
 */
class GalvaDorRepository {

    // 查询cp信息、家园信息
    fun queryCouple(pageIndex: Int, pageSize: Int, callback: SimpleCPPRequestCallback<ScheduleInfo>) {
        // The coroutine runs on Dispatchers.Main.immediate, so onSuccess is invoked on the main
        // thread.
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            // This key string belongs to this query alone; each other method passes a different
            // one to sync.
            val groupResults = sync<Combo2<Int, ScheduleInfo>?>("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE") {
                MasterInfoHelper.queryStats(
                    pageIndex, pageSize
                )
            }

            // For example, v1 = 0 hands v2 to onSuccess, while v1 = 1 or a null result returns
            // with no callback at all, so a caller gets no signal on failure.
            val result = groupResults ?: return@launchSafely
            val code = result.v1 ?: return@launchSafely
            if (code == 0) {
                val groups = result.v2
                callback.onSuccess(groups)
            }
        }

    }

    /**
     * Same flow as queryCouple, but scoped to the given cpId and delivering a
     * GalvaDorUsingOrnamentWrapper.
     */
    fun queryCoupleCurOrnamentList(
        cpId: Long, callback: SimpleCPPRequestCallback<GalvaDorUsingOrnamentWrapper>
    ) {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            val groupResults = sync<Combo2<Int, GalvaDorUsingOrnamentWrapper>?>("TRANSACTION_KEY_CP_HOUSE_QUERY_CURRENT_ORNAMENT_LIST") {
                CoupleRequest.queryCurOrnamentList(
                    cpId
                )
            }

            val result = groupResults ?: return@launchSafely
            val code = result.v1 ?: return@launchSafely
            if (code == 0) {
                val groups = result.v2
                callback.onSuccess(groups)
            }
        }
    }

    /**
     * Takes no parameters and passes none to CoupleRequest.queryOrnamentList, then follows the
     * same code-0 check.
     */
    fun queryCoupleOrnamentList(callback: SimpleCPPRequestCallback<List<GalvaDorMyOrnament>>) {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            val groupResults = sync<Combo2<Int, List<GalvaDorMyOrnament>>?>("TRANSACTION_KEY_CP_HOUSE_QUERY_MY_ORNAMENT_LIST") {
                CoupleRequest.queryOrnamentList()
            }

            val result = groupResults ?: return@launchSafely
            val code = result.v1 ?: return@launchSafely
            if (code == 0) {
                val groups = result.v2
                callback.onSuccess(groups)
            }
        }
    }

    /**
     * Adapts GalvaDorApi's lambda result to the CompletionCallback listener, passing the value
     * through unchanged.
     */
    fun queryCoupleState(listener: CompletionCallback<GalvaDorOrnamentConfig>) {
        GalvaDorApi.getOrnamentConfig { listener.onCompleted(it) }
    }

    /**
     * Hands the id list and listener directly to GalvaDorApi.getOrnamentConfigs, so the listener
     * is called however that API calls it.
     */
    fun wearOrnaments(
        ornamentIds: List<Int>, listener: CompletionCallback<GalvaDorSpecialOrnamentConfig>
    ) {
        GalvaDorApi.getOrnamentConfigs(ornamentIds, listener)
    }

    // 设置cp城堡
    fun setCpOrnament(ornamentId: Int, callback: SimpleCPPRequestCallback<GalvaDorUsingOrnament>) {
        // On code 0, onSuccess receives the GalvaDorUsingOrnament that the request returned for
        // ornamentId.
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            val groupResults = sync<Combo2<Int, GalvaDorUsingOrnament>?>("TRANSACTION_KEY_CP_HOUSE_SET_CP_ORNAMENT") {
                CoupleRequest.setOrnament(
                    ornamentId
                )
            }

            val result = groupResults ?: return@launchSafely
            val code = result.v1 ?: return@launchSafely
            if (code == 0) {
                val groups = result.v2
                callback.onSuccess(groups)
            }
        }

    }

    companion object
}
