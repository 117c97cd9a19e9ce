/*
 * Checks couple messages for a cpId. It launches on the immediate main dispatcher, runs
 * CoupleRequest.checkMessage through sync under one transaction key, and passes only successful
 * payloads to the callback.
 */
package app.couple

import api.sync.sync
import app.galvador.CheckCoupleMessageResult
import app.coroutine2.launchSafely
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.CoupleRequest

class GalvaDorBarrageRepository {
    companion object {
        private const val TRANSACTION_KEY_CHECK_COUPLE_MESSAGE = "TRANSACTION_KEY_CHECK_COUPLE_MESSAGE"
    }

    /**
     * 查询情侣消息
     * @param cpId 情侣id
     */
    fun checkCoupleMessage(
        cpId: Long,
        callback: SimpleCPPRequestCallback<CheckCoupleMessageResult>,
    ) {
        GlobalScope.launchSafely(context = Dispatchers.Main.immediate) {
            sync<Combo2<Int, CheckCoupleMessageResult>?>(
                TRANSACTION_KEY_CHECK_COUPLE_MESSAGE
            ) {
                CoupleRequest.checkMessage(cpId)
            }?.let {
                // A null result, or any v1 other than 0, ends silently: this method calls no
                // callback method except onSuccess.
                if (it.v1 == 0) {
                    callback.onSuccess(it.v2)
                }
            }
        }
    }

}
