/*
 * Runs a keyed sync transaction on the main dispatcher to look up a user's couple relation, and
 * hands the result to the callback.
 */
package couple3

import app.accompany.couple.MasterInfoHelper
import api.sync.sync
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.Combo2
import app.coroutine2.launchSafely
import app.galvador.ScheduleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class CoupleRepository {
    companion object

    /**
     * 查询情侣关系，结果码为0时回调成功
     */
    fun queryCouple(userId: Int, callback: SimpleCPPRequestCallback<ScheduleInfo>) {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            val info: Combo2<Int, ScheduleInfo>? = sync("TRANSACTION_KEY_USER_CARD_QUERY_COUPLE") {
                MasterInfoHelper.queryStatsFor(userId)
            }

            // A null result or a nonzero result code (v1) ends silently; the callback has no
            // failure path here.
            info?.also {
                if (it.v1 == 0) {
                    callback.onSuccess(it.v2)
                }
            }
        }
    }
}
