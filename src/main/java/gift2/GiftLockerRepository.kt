/*
 * Loads the gift backpack list on an IO coroutine through the sync helper and reads the result as
 * a code and a list. Code 0 passes the list to onSuccess, and any other code goes to onFail.
 */
package gift2

import api.sync.sync
import app.coroutine2.launchSafely
import app.gift.GiftLocker
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.Combo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.GiftRequests

class GiftLockerRepository {
    fun fetchGiftLockerList(callback: SimpleCPPRequestCallback<List<GiftLocker>>) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val applyTaskSync = sync<Any?>("TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST") {
                GiftRequests.queryGiftBackpackList()
            } as Combo2<Int, MutableList<GiftLocker>>?

            applyTaskSync?.also {
                if (it.v1 == 0) {
                    callback.onSuccess(it.v2)
                } else {
                    callback.onFail(it.v1)
                }
            }
        }
    }

    companion object
}
