/*
 * Prepares the data for the wealth-reward screen. fetchDynamicInfo loads the dynamic reward state
 * and its countdown. fetchUserMelriTo looks up a user's honor, loads one page of level reward
 * config and turns it into a grouped, sorted MelriToTypeInfo. The page number also serves as each
 * reward's wealthType: page 0 goes to the first-page stream, any other page to the next-page
 * stream, and only page 0 emits a header to the top stream. Grouping reads the dynamic state for
 * received flags and countdowns, so those come out as unreceived and 0 until fetchDynamicInfo has
 * delivered, and a per-second timer counts the stored countdown down to 0, publishing each value.
 */
package melriTo.viewModel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.thread.Dispatcher
import common.ui.UserDisplayHelper
import app.config.Event
import app.api.HttpResult
import app.coroutine2.launchSafely
import api.sync.sync
import request.MelriToRequests
import app.melrito.WealthRewardsConfigManager
import app.config5.WealthLevelTable
import app.config.base.ConfigTableManager
import melrito.GetMelriToResult
import melrito.RewardInfoUiData
import melrito.MelriToDynamicResult
import melrito.MelriToDynamicResultWrapper
import melrito.MelriToHeaderInfo
import melrito.MelriToInfo
import melrito.MelriToInfoResult
import melrito.MelriToInfoResultWrapper
import melrito.MelriToItemUIData
import melrito.MelriToTypeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mask.helper.SecondTimer

/**
 * Results travel from coroutines through MutableSharedFlows, each exposed as a LiveData on
 * Dispatchers.Main. The mutable state shared by the page builder, the dynamic-info loader and the
 * timer is wealthData and countdown.
 */
class MelriToViewModel : ViewModel() {

    /**
     * 财富奖励不定时动态配置消息
     */
    private var wealthData: MelriToDynamicResult? = null
    private val resultLiveData = MutableLiveData<Event<RewardInfoUiData>>()

    /**
     * replay is 0 (but for the dynamic info), so a value emitted while its LiveData has no active
     * observer is dropped, not queued.
     */
    private val firstPageFlow = MutableSharedFlow<MelriToTypeInfo?>()
    private val nextPageFlow = MutableSharedFlow<MelriToTypeInfo?>()
    private val topFlow = MutableSharedFlow<MelriToHeaderInfo>()
    private val countdownFlow = MutableSharedFlow<Int>()
    // The dynamic info is asked for in onCreate and its answer can come before the screen is
    // started, so the last one is replayed to the LiveData once it is observed.
    private val dynamicInfoFlow = MutableSharedFlow<MelriToDynamicResultWrapper>(replay = 1)

    private val firstPageLiveData = firstPageFlow.asLiveData(Dispatchers.Main)
    private val nextPageLiveData = nextPageFlow.asLiveData(Dispatchers.Main)
    private val topLiveData = topFlow.asLiveData(Dispatchers.Main)
    private val dynamicInfoLiveData = dynamicInfoFlow.asLiveData(Dispatchers.Main)
    private val countdownLiveData = countdownFlow.asLiveData(Dispatchers.Main)


    /**
     * 1、处理网络返回的数据并根据返回的数据是否为空以及isLoadMore进行不同的emit。将WealthRewardTypeInfo类包裹的数据作为数据流传递出去。
     * 2、在这个函数中先调用了createUIData，这个方法就是用来处理list并把list处理成一个emit()方法需要的WealthRewardTypeInfo
     */
    private suspend fun handleWealthListResult(
        result: MelriToInfoResultWrapper,
        userHonor: UserHonor,
        isLoadMore: Int
    ) {
        //1、处理网络返回的数据并根据返回的数据是否为空以及isLoadMore进行不同的emit。将WealthRewardTypeInfo类包裹的数据作为数据流传递出去。
        val list: MelriToInfoResult? = result.data
        // A missing payload is sent as null on the stream for this page, so that page's observer
        // still gets an answer.
        if (list == null) {
            // isLoadMore 为 0 时是首页
            if (isLoadMore == 0) {
                firstPageFlow.emit(null)
            } else {
                nextPageFlow.emit(null)
            }
            return
        }
        //2、在这个函数中先调用了createUIData，这个方法就是用来处理list并把list处理成一个emit()方法需要的WealthRewardTypeInfo
        val melriToTypeInfo: MelriToTypeInfo = createUIData(list, userHonor, isLoadMore)
        //把WealthRewardTypeInfo通过emit传递出去
        if (isLoadMore == 0) {
            firstPageFlow.emit(melriToTypeInfo)
        } else {
            nextPageFlow.emit(melriToTypeInfo)
        }
    }

    /**
     * Reads the stored dynamic data. The first entry whose configId and wealthType both match
     * decides, and it counts as received when rewardRecvDT is above 0. It returns false when there
     * is no dynamic data, no list or no matching entry.
     */
    private fun hasMelriTo(rewardId: Int, wealthLevel: Int): Boolean {
        val data = wealthData ?: return false
        val dataList = data.list ?: return false
        for (melriTo in dataList) {
            if (melriTo.configId == rewardId && melriTo.wealthType == wealthLevel) {
                return melriTo.rewardRecvDT > 0
            }
        }
        return false
    }

    private fun collectRankItem(
        list: MelriToInfoResult,
        melriTo: MelriToInfo,
        rewardDataList: SparseArray<MelriToItemUIData>,
        userMelriToLevel: Int,
        isLoadMore: Int,
    ): Boolean {
        // Rewards are grouped by weight, which also acts as the group's level. With a user level
        // of 3, weight 3 is unlocked and weight 4 is not.
        val rewardId = melriTo.weight
        var melriToItem = rewardDataList[rewardId]
        // The first reward of a given weight creates its group and looks up the group's title.
        // Later rewards with the same weight only append to that group.
        if (melriToItem == null) {
            val title = findRankName(list, isLoadMore, melriTo.weight)
            melriToItem = MelriToItemUIData(rewardId, rewardId <= userMelriToLevel, title, ArrayList())
            rewardDataList.put(rewardId, melriToItem)
        }

        melriToItem.addReward(
            RewardInfoUiData(
                hasMelriTo(melriTo.configId, isLoadMore),
                rewardId <= userMelriToLevel,
                isLoadMore,
                melriTo
            )
        )
        return false
    }


    private suspend fun checkIsTop(
        melriToItem: MelriToItemUIData,
        melriToLevel: Int
    ): Boolean {
        // Emits a header for the first reward in the group whose isTop() holds, carrying the
        // passed level and that reward's image, and returns true so the caller stops searching.
        for (reward in melriToItem.rewardList) {
            if (reward.isTop()) {
                topFlow.emit(MelriToHeaderInfo(melriToLevel, reward.getImageUrl()))
                return true
            }
        }
        return false
    }

    private fun toSortedList(rewardDataList: SparseArray<MelriToItemUIData>): MutableList<MelriToItemUIData> {
        val list: MutableList<MelriToItemUIData> = ArrayList(rewardDataList.size())
        // SparseArray walks its keys in ascending order, but the final order comes from sort() on
        // the items themselves. Each group's own rewards are sorted here as well.
        for (i in 0 until rewardDataList.size()) {
            rewardDataList.keyAt(i)
            val item = rewardDataList.valueAt(i)
            list.add(item)
            item.sortRewards()
        }
        list.sort()
        return list
    }

    private suspend fun createUIData(
        list: MelriToInfoResult,
        userHonor: UserHonor,
        isLoadMore: Int
    ): MelriToTypeInfo {
        // 存放数据
        val rewardDataList = SparseArray<MelriToItemUIData>()
        var index = 0
        var showItemIndex = -1
        var want2showOwner: MelriToItemUIData? = null


        // Stays 0 when the level table is missing or has no level for the user's wealth. In that
        // case every group with a positive weight is locked.
        var curWealthLevel = 0
        val levelTable = ConfigTableManager.getTable(
            WealthLevelTable::class.java
        )
        levelTable?.getLevelForValue(userHonor.wealth)?.let {
            curWealthLevel = it.id
        }

        // 将服务器数据转化为UIData，要按顺序添加入集合
        for (melriTo in list.rewardConfigList) {
            collectRankItem(list, melriTo, rewardDataList, curWealthLevel, isLoadMore)
        }
        var shouldGoPage = false
        val sortedList = toSortedList(rewardDataList)
        // One pass finds two things. It finds the index of the first group that still holds an
        // unreceived reward, and on page 0 it finds the first group above the user's level that
        // has a top reward. The loop breaks once both are found, so on other pages it always runs
        // to the end.
        for (melriToItem in sortedList) {
            if (!shouldGoPage) {
                for (reward in melriToItem.rewardList) {
                    if (!reward.hasRecv && !shouldGoPage) {
                        shouldGoPage = true
                        showItemIndex = index
                    }
                }
            }

            if (want2showOwner == null && isLoadMore == 0 && melriToItem.level > curWealthLevel) {
                if (checkIsTop(melriToItem, curWealthLevel)) {
                    want2showOwner = melriToItem
                }
            }
            if (shouldGoPage && want2showOwner != null) {
                break
            }
            index++
        }
        // Page 0 always gets exactly one header. If no group qualified, the header shows the
        // current level with an empty image.
        if (want2showOwner == null && isLoadMore == 0) {
            topFlow.emit(MelriToHeaderInfo(curWealthLevel, ""))
        }
        // Example: a first group that is fully received followed by a group with one unreceived
        // reward gives 1. With nothing unreceived, or no groups at all, the index falls back to 0.
        if (showItemIndex == -1) {
            showItemIndex = 0
        }
        // The countdown stored in the page is the one getRankCountdown derives from the dynamic
        // data for this page number.
        return MelriToTypeInfo(true, 0, getRankCountdown(isLoadMore), sortedList, showItemIndex)
    }

    private fun onUserCardLoaded(
        loadPageNo: Int,
        userHonor: UserHonor?,
    ) {
        // Both branches emit from Dispatchers.Default. A null honor gives the page stream a null,
        // just as a missing payload does.
        viewModelScope.launch(Dispatchers.Default) {
            if (userHonor != null) {
                flow {
                    emit(WealthRewardsConfigManager.getInstance().queryLevelRewardConfig(loadPageNo))
                }
                    .flowOn(Dispatchers.Default)
                    .collect {
                        handleWealthListResult(it, userHonor, loadPageNo)
                    }
            } else {
                if (loadPageNo == 0) {
                    firstPageFlow.emit(null)
                } else {
                    nextPageFlow.emit(null)
                }
            }
        }
    }

    private fun findRankName(
        list: MelriToInfoResult,
        isLoadMore: Int,
        rewardId: Int
    ): String {
        for (levelDesc in list.descConfigList) {
            if (levelDesc.wealthLevel == rewardId) {
                return levelDesc.desc
            }
        }
        return ""
    }

    /**
     * Returns the largest rewardGiveDT among this page's entries that are still unreceived
     * (rewardRecvDT of 0). Unreceived entries of 30 and 90 give 90, and a received entry of 120 is
     * skipped. Without dynamic data or a matching entry the result is 0.
     */
    fun getRankCountdown(loadPageNo: Int): Int {
        var remainingCount = 0

        val data = wealthData ?: return remainingCount
        if (data.list.isEmpty()) {
            return remainingCount
        }
        for (remainingReward in wealthData!!.list) {
            if (remainingReward.wealthType == loadPageNo && remainingReward.rewardGiveDT > remainingCount && remainingReward.rewardRecvDT == 0) {
                remainingCount = remainingReward.rewardGiveDT
            }
        }
        return remainingCount
    }

    private var countdown = 0

    /**
     * Each tick moves to the main thread in a new MainScope before changing countdown. On reaching
     * 0 it clamps, stops the timer and still emits the final 0. Example: starting from 2, the
     * ticks emit 1 and then 0.
     */
    private inner class CountdownTick : SecondTimer.Task {
        override fun run() {
            MainScope().launch(Dispatchers.Main) {
                countdown -= 1
                if (countdown <= 0) {
                    countdown = 0
                    stopTimer()
                }
                countdownFlow.emit(countdown)
            }
        }
    }

    private val timer by lazy { SecondTimer() }

    /**
     * Calls destroy, the same call stopTimer makes, before installing a new CountdownTick and
     * starting. The ticks count whatever countdown holds, so with 0 the first tick stops the timer
     * again.
     */
    fun startTimer() {
        timer.destroy()
        timer.setTask(CountdownTick())
        timer.start()
    }

    /**
     * A null from sync is replaced by an unsuccessful HttpResult. The callback therefore runs only
     * on success, on the UI thread, and on failure the caller gets no call at all.
     */
    fun getMelriTo(rewardId: Int, callback: ((GetMelriToResult) -> Unit)?) {
        viewModelScope.launchSafely(Dispatchers.Default) {
            //1 请求网络
            val value = sync<HttpResult<GetMelriToResult>?>("key_get_wealth_reward") {
                MelriToRequests.instance.requestMelriTo(rewardId)
            } ?: HttpResult<GetMelriToResult>(
                false
            )
            //2 请求成功后回调
            if (value.isSuccess) {
                val data = value.getObject() as GetMelriToResult
                Dispatcher.runOnUiThread { callback?.invoke(data) }
            }
        }
    }

    /**
     * Stays true until the value taken from leftTime has been ticked down to 0.
     */
    val isCountingDown: Boolean
        /**
         * 标记是否在倒计时
         */
        get() = countdown > 0


    fun stopTimer() {
        timer.destroy()
    }

    fun getResultLiveDataValue(): MutableLiveData<Event<RewardInfoUiData>> {
        return resultLiveData
    }

    /**
     * 查询财富奖励的动态信息，并记录倒计时
     */
    fun fetchDynamicInfo() {
        // Runs in viewModelScope, whose dispatcher is the main thread. flowOn moves only the query
        // to Dispatchers.Default, so the fields are written and the result emitted on the main
        // thread.
        viewModelScope.launch {
            flow {
                emit(WealthRewardsConfigManager.getInstance().queryDynamicMelriToList())
            }
                .flowOn(Dispatchers.Default)
                .collect {
                    // wealthData and countdown are set before emitting, so observers of the
                    // dynamic info already see matching hasMelriTo, getRankCountdown and
                    // isCountingDown results.
                    wealthData = it.data
                    countdown = it.data.leftTime
                    dynamicInfoFlow.emit(it)
                }
        }
    }

    /**
     * 查询财富奖励的列表信息
     */
    fun fetchUserMelriTo(anchorId: Int, tabPosition: Int) {
        // The list load starts only after the user lookup answers. tabPosition becomes the page
        // number, so position 0 fills the first-page stream.
        UserDisplayHelper.queryUserInfoDefault(anchorId) { _, userHonor ->
            onUserCardLoaded(tabPosition, userHonor)
        }
    }

    fun getDynamicInfoLiveData(): LiveData<MelriToDynamicResultWrapper> {
        return dynamicInfoLiveData
    }

    fun getTopLiveData(): LiveData<MelriToHeaderInfo> {
        return topLiveData
    }

    fun getCountdownLiveData(): LiveData<Int> {
        return countdownLiveData
    }


    fun getNextPageLiveData(): LiveData<MelriToTypeInfo?> {
        return nextPageLiveData
    }

    fun getFirstPageLiveData(): LiveData<MelriToTypeInfo?> {
        return firstPageLiveData
    }


}
