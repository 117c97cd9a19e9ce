/*
 * Fetches warm couple values, either for a pair of users or for a single user, and passes the
 * payload to a callback. Each call launches a coroutine in GlobalScope on the immediate main
 * dispatcher. It runs the request through sync under a fixed transaction key and reads the
 * returned pair as a result code (v1) plus a payload (v2).
 */
package couple.galvador2

import api.sync.sync
import app.galvador.GalvaDorGetCpValueResult
import app.galvador.WarmCoupleValueWrapper
import app.coroutine2.launchSafely
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import cn.velmeria.lmkit.utils.Combo2
import request.CoupleRequest

class GalvaDorCpValueRepository {
    companion object {
        private const val TRANSACTION_KEY_GET_WARM_COUPLE_VALUE = "TRANSACTION_KEY_GET_WARM_COUPLE_VALUE"
        private const val TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE = "TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE"
    }

    /**
     * Calls onSuccess with the payload when the code is 0 or 1020056. Any other code, or a null
     * result from sync, ends without calling the callback at all.
     */
    fun getWarmCoupleValue(userId: Long, otherUserId: Long, resultCallback: SimpleCPPRequestCallback<GalvaDorGetCpValueResult>) {
        launchSafely(GlobalScope, Dispatchers.Main.immediate) {
            sync<Combo2<Int, GalvaDorGetCpValueResult>?>(TRANSACTION_KEY_GET_WARM_COUPLE_VALUE) {
                CoupleRequest.getWarmValue(userId, otherUserId)
            }?.apply {
                if (v1 == 0) {
                    resultCallback.onSuccess(v2)
                } else if (v1 == 1020056) {
                    // this result code is also delivered as a success
                    resultCallback.onSuccess(v2)
                }
            }
        }
    }

    /**
     * Unlike getWarmCoupleValue, only code 0 reaches onSuccess, and every other outcome leaves the
     * callback uncalled.
     */
    fun queryWarmCoupleValue(userId: Long, resultCallback: SimpleCPPRequestCallback<WarmCoupleValueWrapper>) {
        launchSafely(GlobalScope, Dispatchers.Main.immediate) {
            sync<Combo2<Int, WarmCoupleValueWrapper>?>(TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE) {
                CoupleRequest.queryWarmValue(userId)
            }?.apply {
                if (v1 == 0) {
                    resultCallback.onSuccess(v2)
                }
            }
        }
    }
}
