/*
 * Keeps a single shared manager that tracks pending reward ids, fetches the reward list and the
 * per-type level config, and decides whether to light a red dot. checkHasMelriTo runs on an IO
 * coroutine: it calls queryDynamicMelriToList, then computeRewardAvailable for type 0 and, while
 * leftTime is positive, type 1. Each check compares the newest unclaimed grant time against a
 * timestamp in SettingsStore, which notifyRewardShown and notifyRewardDismissed write. Clearing
 * the tab dot depends only on the pending id list.
 */
package app.melrito

import kotlinx.coroutines.Dispatchers
import android.text.TextUtils
import api.sync.GsonHolder
import api.sync.sync
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import app.log.Log2
import app.settings.SettingsStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import request.MelriToRequests
import app.common.RedDotRefresher
import melrito.MelriToDynamicInfo
import melrito.MelriToDynamicResult
import melrito.MelriToDynamicResultWrapper
import melrito.MelriToInfoResult
import melrito.MelriToInfoResultWrapper

class WealthRewardsConfigManager
    private constructor() {

    // Holds each id at most once, because addPendingReward checks contains before adding.
    private val pendingRewardIds = ArrayList<Int>()

    companion object {
        // The instance is built on the first getInstance call and reused afterwards.
        private val managerInstance: WealthRewardsConfigManager by lazy { WealthRewardsConfigManager() }

        fun getInstance(): WealthRewardsConfigManager {
            return managerInstance
        }
    }

    fun addPendingReward(rewardId: Int) {
        if (!this.pendingRewardIds.contains(Integer.valueOf(rewardId))) {
            this.pendingRewardIds.add(Integer.valueOf(rewardId))
        }
    }

    fun removePendingReward(rewardId: Int) {
        // Captured before removal, so removing an absent id from an already empty list leaves the
        // tab dot alone.
        val hadPendingRewards = this.pendingRewardIds.size > 0
        this.pendingRewardIds.remove(Integer.valueOf(rewardId))
        // The tab dot is cleared only when the last pending reward goes away
        if (this.pendingRewardIds.size == 0 && hadPendingRewards) {
            RedDotRefresher.clearTabDot()
        }
    }

    // A null from sync is treated as a failed result. Both failure paths return an empty
    // MelriToDynamicResult, so callers can read data.list and data.leftTime without a null check.
    suspend fun queryDynamicMelriToList(): MelriToDynamicResultWrapper {
        val result: HttpResult<MelriToDynamicResult> =
            sync<HttpResult<MelriToDynamicResult>?>("key_query_user_wealth_rewardList") {
                MelriToRequests.instance.queryMelriToList()
            }
                ?: HttpResult<MelriToDynamicResult>(false)
        val data = result.obj
        if (!result.isSuccess || data == null) {
            Log2.error(javaClass.name, "queryDynamicMelriToList failed")
            return MelriToDynamicResultWrapper(false, MelriToDynamicResult())
        }
        return MelriToDynamicResultWrapper(true, data)
    }

    // Blocks the calling thread through getSync. The wrapper carries a null result when the body
    // is empty, when code is not 0, when rewardConfigList is empty, or when any exception is
    // thrown, including parse errors.
    fun queryLevelRewardConfig(wealthType: Int): MelriToInfoResultWrapper {
        val wrapper: MelriToInfoResultWrapper
        val httpBuilder = HttpBuilder(ServerConfig.getBaseUrl() + "/wealth/level_reward_config")
        httpBuilder.putParam("wealth_type", wealthType)
        try {
            val result = httpBuilder.getSync()
            if (TextUtils.isEmpty(result)) {
                return MelriToInfoResultWrapper(wealthType, null as MelriToInfoResult?)
            }
            val data = GsonHolder.instance.gson.fromJson(
                result,
                MelriToInfoResult::class.java
            )
            if (data.code == 0 && !data.rewardConfigList
                    .isEmpty()
            ) {
                wrapper = MelriToInfoResultWrapper(wealthType, data)
            } else {
                Log2.error(
                    WealthRewardsConfigManager::class.java.getName(),
                    "data error: $result"
                )
                wrapper = MelriToInfoResultWrapper(wealthType, null as MelriToInfoResult?)
            }
            return wrapper
        } catch (e: Exception) {
            Log2.error(
                WealthRewardsConfigManager::class.java.getName(),
                e.stackTraceToString()
            )
            return MelriToInfoResultWrapper(wealthType, null as MelriToInfoResult?)
        }
    }

    fun checkHasMelriTo() {
        // Each call starts a new MainScope coroutine. This path only turns the about dot on and
        // never turns it off.
        MainScope().launch(Dispatchers.IO) {
            val result = queryDynamicMelriToList()
            val mayGetReward = computeRewardAvailable(result.data.list, 0)
            val mayGetRewardNewUser = if (result.data.leftTime > 0) {
                computeRewardAvailable(result.data.list, 1)
            } else {
                false
            }
            if (mayGetReward || mayGetRewardNewUser) {
                RedDotRefresher.setAboutDotOn()
            }
        }
    }

    private fun computeRewardAvailable(
        dynamicInfoList: List<MelriToDynamicInfo>
        , wealthType: Int
    ): Boolean {
        if (dynamicInfoList.isEmpty()) {
            return false
        }
        // Ends as the largest rewardGiveDT among unclaimed items of the type. Example: grants 100
        // and 250 unclaimed and 300 claimed give 250, so a stored 200 yields true and a stored 250
        // yields false.
        var giveTime = 0
        for (item in dynamicInfoList) {
            if (item.wealthType == wealthType && item.rewardGiveDT > giveTime && item.rewardRecvDT == 0) {
                giveTime = item.rewardGiveDT
            }
        }
        // Type 0 checks the normal timestamp, and any other type checks the new-user timestamp.
        return if (wealthType == 0) isBelowNormalLimit(
            giveTime
        ) else isBelowNewUserLimit(giveTime)
    }

    fun isBelowNormalLimit(giveTime: Int): Boolean {
        return SettingsStore.getTheLastWatchedCanReceiveRewardTime() < giveTime
    }

    fun isBelowNewUserLimit(giveTime: Int): Boolean {
        return SettingsStore.getTheLastWatchedNewUserCanReceiveRewardTime() < giveTime
    }

    // Storing a time at or after the newest grant keeps isBelowNormalLimit false until a later
    // grant appears.
    fun notifyRewardShown(shownTimestamp: Int) {
        SettingsStore.setTheLastWatchedCanReceiveRewardTime(shownTimestamp)
    }

    // Writes the timestamp that isBelowNewUserLimit compares against.
    fun notifyRewardDismissed(dismissTimestamp: Int) {
        SettingsStore.setTheLastWatchedNewUserCanReceiveRewardTime(dismissTimestamp)
    }
}
