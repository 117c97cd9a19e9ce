package couple.galvador2

import api.sync.sync
import app.galvador.GalvaDorGetCpValueResult
import app.galvador.WarmCoupleValueWrapper
import app.coroutine2.launchSafely
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.HttpCoroutines

class GalvaDorCpValueRepository {
    companion object {
        private const val TRANSACTION_KEY_GET_WARM_COUPLE_VALUE = "TRANSACTION_KEY_GET_WARM_COUPLE_VALUE"
        private const val TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE = "TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE"
    }

    /**
     * Delivers the result only when the returned code is 0 or 1020056. Any other code, or a null
     * result from sync, never calls the callback.
     */
    fun getWarmCoupleValue(userId: Long, otherUserId: Long, resultCallback: SimpleCPPRequestCallback<GalvaDorGetCpValueResult>) {
        launchSafely(GlobalScope, Dispatchers.Main.immediate) {
            sync(TRANSACTION_KEY_GET_WARM_COUPLE_VALUE) {
                HttpCoroutines.getWarmValue(userId, otherUserId)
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
     * Only code 0 reaches the callback. Other codes and a null result from sync never call it, so
     * callers get no failure signal.
     */
    fun queryWarmCoupleValue(userId: Long, resultCallback: SimpleCPPRequestCallback<WarmCoupleValueWrapper>) {
        launchSafely(GlobalScope, Dispatchers.Main.immediate) {
            sync(TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE) {
                HttpCoroutines.queryWarmValue(userId)
            }?.apply {
                if (v1 == 0) {
                    resultCallback.onSuccess(v2)
                }
            }
        }
    }
}
