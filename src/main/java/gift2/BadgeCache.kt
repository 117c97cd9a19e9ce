/*
 * Keeps badge details in memory by badge id and fetches from the server only the ids that are not
 * cached yet. fetchBadges finds the missing ids and either queries them or, when all are cached,
 * reports success without a request. Results are stored, and then the optional callback is told
 * success or failure on the UI thread. The callback gets only a flag and null data, so callers
 * read badges through getBadge.
 */
package gift2

import android.util.SparseArray
import app.api.GiftApi
import app.gift.BadgeBean
import app.gift.UserBadgeBean
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.CallbackCache
import request.GiftRequests

object BadgeCache {
    private val badgeMap = SparseArray<BadgeBean>()

    fun fetchBadges(
        userBadgeList: List<UserBadgeBean>,
        callback: CallbackCache.Callback<List<BadgeBean>>?
    ) {
        // Duplicates are kept, so for ids 3, 5, 3 with 5 cached, the query gets [3, 3].
        val missingIds = userBadgeList
                .filter { badgeMap[it.badgeId] == null }
                .map { it.badgeId }

        if (missingIds.isNotEmpty()) {
            GiftApi.queryBadgeData(missingIds) {
                onBadgeListResult(callback, it)
            }
        } else {
            Dispatcher.runOnUiThread {
                notifyCachedSuccess(callback)
            }
        }
    }

    private fun onBadgeListResult(callback: CallbackCache.Callback<List<BadgeBean>>?, result: HttpResult<*>) {
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            val list = result.`object` as List<BadgeBean>?
            if (!list.isNullOrEmpty()) {
                cacheBadges(list)
            }
            Dispatcher.runOnUiThread {
                notifySuccess(callback)
            }
        } else {
            Dispatcher.runOnUiThread {
                notifyFailure(callback)
            }
        }
    }

    private fun cacheBadges(list: List<BadgeBean>) {
        list.forEach {
            badgeMap.put(it.badgeId, it)
        }
    }

    /**
     * Returns null for any id that has not been fetched.
     */
    fun getBadge(id: Int) = badgeMap[id]

    /**
     * Only issues the request and does not change the cache itself.
     */
    fun refreshBadge(uid: Int) {
        GiftRequests.queryUserBadgeList(uid)
    }

    private fun notifySuccess(callback: CallbackCache.Callback<List<BadgeBean>>?) {
        callback?.onCallback(true, null)
    }

    private fun notifyFailure(callback: CallbackCache.Callback<List<BadgeBean>>?) {
        callback?.onCallback(false, null)
    }

    private fun notifyCachedSuccess(callback: CallbackCache.Callback<List<BadgeBean>>?) {
        callback?.onCallback(true, null)
    }
}
