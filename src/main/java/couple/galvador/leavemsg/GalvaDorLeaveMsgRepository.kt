/*
 * Wraps the couple leave-message requests. Reporting goes straight to GalvaDorApi. Deal, query and
 * send each launch a GlobalScope coroutine on Dispatchers.Main.immediate, run the CoupleRequest
 * call inside sync under a fixed transaction key, and read the Combo2 reply with a status code in
 * v1 and a payload in v2. Status 0 passes v2 to onSuccess. Deal and query send any other code to
 * onFail with that code, and a null reply to onFail(-1). Send drops both cases silently.
 */
package couple.galvador.leavemsg

import app.api.CompletionCallback
import app.api.GalvaDorApi
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import app.galvador.GalvaDorLeaveMsgWrapper
import app.galvador.DealCoupleMessageResult
import app.galvador.SendCoupleMessageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import request.CoupleRequest
import api.sync.sync
import cn.velmeria.lmkit.utils.Combo2

class GalvaDorLeaveMsgRepository {

    fun accuseMessage(coupleId: Long, msgContent: String, reason: Int, userName: String, listener: CompletionCallback<Int>) {
        GalvaDorApi.reportHouseMessage(coupleId, msgContent, reason, userName, listener)
    }

    fun dealCoupleMessage(coupleId: Long, messageId: Long, opType: Int, callback: SimpleCPPRequestCallback<DealCoupleMessageResult>) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            sync<Combo2<Int, DealCoupleMessageResult>?>("TRANSACTION_KEY_DEAL_COUPLE_MESSAGE") {
                CoupleRequest.dealMessage(coupleId, messageId, opType)
            }?.let {
                // Only 0 counts as success, so a reply with v1 = 3, for example, reaches
                // onFail(3).
                when (it.v1) {
                    0 -> callback.onSuccess(it.v2)
                    else -> callback.onFail(it.v1)
                }
            } ?: callback.onFail(-1)
        }
    }

    /**
     * Returns the launched Job so the caller can cancel a pending page. The view model passes 0 as
     * lastSeqId for the first page and a page's lastSeqId to fetch the next one.
     */
    fun queryCoupleMessage(coupleId: Long, lastSeqId: Long, callback: SimpleCPPRequestCallback<GalvaDorLeaveMsgWrapper>): Job = GlobalScope.launch(Dispatchers.Main.immediate) {
        sync<Combo2<Int, GalvaDorLeaveMsgWrapper>?>("TRANSACTION_KEY_QUERY_COUPLE_MESSAGE") {
            CoupleRequest.queryMessage(coupleId, lastSeqId)
        }?.let {
            when (it.v1) {
                0 -> callback.onSuccess(it.v2)
                else -> callback.onFail(it.v1)
            }
        } ?: callback.onFail(-1)
    }

    fun sendCoupleMessage(coupleId: Long, message: String, callback: SimpleCPPRequestCallback<SendCoupleMessageResult>) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            sync<Combo2<Int, SendCoupleMessageResult>?>("TRANSACTION_KEY_SEND_COUPLE_MESSAGE") {
                CoupleRequest.sendMessage(coupleId, message)
            }?.let {
                when (it.v1) {
                    0 -> callback.onSuccess(it.v2)
                    else -> {
                    }
                }
            }
        }
    }

    companion object
}
