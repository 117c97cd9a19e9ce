/*
 * Runs couple queries in global coroutines and passes each result to the callback only when the
 * returned pair passes a check. In the shown code, nothing reaches the callback otherwise,
 * including when the synchronous call returns null.
 */
package couple.galvador

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import app.accompany.couple.MasterInfoHelper
import app.galvador.CpValueLimit
import app.galvador.ScheduleInfo
import app.coroutine2.launchSafely
import api.sync.sync
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.Combo2
import request.CoupleRequest

class GalvaDorCommonRepository {

    companion object {

    }

    fun queryCouple(userId: Int, otherUserId: Int, callback: SimpleCPPRequestCallback<ScheduleInfo>) {

        // Main.immediate runs the block at once if the caller is already on the main thread, and
        // onSuccess is delivered on the main thread.
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {

            val sync = sync<Combo2<Int, ScheduleInfo>?>("TRANSACTION_KEY_CP_HOUSE_QUERY_COUPLE") {

                MasterInfoHelper.queryStats(userId, otherUserId)
            }
            // 结果码为 0 时回调
            sync?.let {
                // v1 acts as a result code, so any non-zero code drops the result and no failure
                // callback fires.
                if (it.v1 == 0) {
                    callback.onSuccess(it.v2)
                }
            }
        }
    }

    fun queryCpValueLimit(limit: Long, callback: SimpleCPPRequestCallback<List<CpValueLimit>>) {

        // Uses Default rather than Main, so unlike queryCouple this callback fires on a background
        // thread.
        GlobalScope.launchSafely(Dispatchers.Default) {

            val sync = sync<Combo2<Long, List<CpValueLimit>>?>("TRANSACTION_KEY_CP_HOUSE_QUERY_CP_VALUE_LIMIT") {

                CoupleRequest.queryValueLimit(limit)
            }

            // 只处理与本次请求参数对应的结果
            sync?.let {
                // For example, a request for limit 100 is answered only when v1 echoes 100, so a
                // reply for any other limit is discarded.
                if (it.v1 == limit) {
                    callback.onSuccess(it.v2)
                }
            }
        }
    }

    fun trackCouple(userId: Int, otherUserId: Int) {

        // Runs on the caller's thread and discards any return value.
        CoupleRequest.queryAccompanyFrequency(userId, otherUserId)
    }
}
