/*
 * Loads a couple's ornament data through GalvaDorRepository, keeps it in per-type caches, works
 * out unlock status codes and publishes the results through LiveData for the house UI.
 * loadCoupleBean starts the chain: queryOrnamentConfig first restores JSON cached in AppSettings,
 * then fetches the config. Then, depending on houseInfo.jumpType, it loads the owned-ornament list
 * or goes straight to loadCoinInfo, which settles which ornament of each type is in use.
 * ornamentDetailCacheMap, usingOrnamentMap and detailCacheMap are shared by every step, and
 * setOwnedOrnaments rebuilds the wrappers, so in-use flags must be reapplied after it. Two bus
 * messages, an ornament change and a clock-in, update the same caches later.
 */
package couple.galvador.house

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.pengpeng.R
import com.google.gson.reflect.TypeToken
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import app.coroutine2.launchSafely
import couple.galvador.GalvaDorUI
import couple.galvador.base.GalvaDorBaseViewModel
import couple.galvador.base.GalvaDorViewModelFactory
import app.galvador.GalvaDorMyOrnament
import app.galvador.GalvaDorOrnamentConfig
import app.galvador.GalvaDorOrnamentDetail
import app.galvador.GalvaDorOrnamentDetailWrapper
import app.galvador.GalvaDorOrnamentType
import app.galvador.GalvaDorOrnamentTypeWrapper
import app.galvador.GalvaDorSpecialOrnamentConfig
import app.galvador.GalvaDorUsingOrnament
import app.galvador.GalvaDorUsingOrnamentWrapper
import app.galvador.ClockInfo2
import app.galvador.ScheduleInfo
import app.config.Event
import api.sync.GsonHolder
import kotlinx.coroutines.Dispatchers
import couple.galvador.house2.GalvaDorRepository
import request.CoupleRequest
import app.settings.AppSettings
import app.settings.SettingsStore
import app.toast.ToastUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * The concurrent maps below hold the working state and the LiveData fields are its outward view.
 * Most writes use postValue, so they can come from repository callbacks or IO coroutines;
 * setCurrentDetail and onDetailSelected assign value directly instead.
 */
class GalvaDorViewModel : GalvaDorBaseViewModel() {
    companion object {
        /**
         * The owner must also be a GalvaDorUI, or the cast throws.
         */
        fun getInstance(viewModelStoreOwner: ViewModelStoreOwner): GalvaDorViewModel {
            // ViewModelProvider hands back the same instance for repeated calls with the same
            // owner, so screens sharing an owner share this state.
            return ViewModelProvider(
                viewModelStoreOwner,
                GalvaDorViewModelFactory(viewModelStoreOwner as GalvaDorUI)
            ).get(GalvaDorViewModel::class.java)
        }
    }

    /**
     * Carries the couple's pageCount total after a clock message adds points to it.
     */
    private val intimacyLiveData: MutableLiveData<Event<Int>> = MutableLiveData()

    private val dataRequester = GalvaDorRepository()
    /**
     * Detail records from the config plus any fetched later by wearOrnaments; filterNewOrnaments
     * and filterNewUsingOrnaments test against it, and setOwnedOrnaments builds the per-type cache
     * from it.
     */
    private val ownedOrnaments = mutableListOf<GalvaDorOrnamentDetail>()
    /**
     * Wrappers grouped by ornamentType. After the in-use pass each list holds in-use items first
     * and then the rest, each block ordered by orderId.
     */
    private val ornamentDetailCacheMap = ConcurrentHashMap<Int, MutableList<GalvaDorOrnamentDetailWrapper>>()
    /**
     * At most one wrapper per ornamentType, the one in use; saved as JSON by
     * cacheUsingOrnamentsToSp and read back by restoreOrnamentCache.
     */
    private val usingOrnamentMap = ConcurrentHashMap<Int, GalvaDorOrnamentDetailWrapper>()
    /**
     * Holds the same wrapper objects as ornamentTypes but ordered by showLevel instead of orderId.
     */
    private val sortedTypes = MutableLiveData<List<GalvaDorOrnamentTypeWrapper>>()
    private val ornamentTypes = MutableLiveData<List<GalvaDorOrnamentTypeWrapper>>()
    private val selectedType = MutableLiveData<GalvaDorOrnamentTypeWrapper>()
    /**
     * The posted list is the list object held in ornamentDetailCacheMap, not a copy.
     */
    private val typeDetails = MutableLiveData<Pair<Int, List<GalvaDorOrnamentDetailWrapper>>>()
    /**
     * Last detail chosen per ornamentType through setCurrentDetail; selectDetailById checks it
     * before the in-use map.
     */
    private val detailCacheMap = ConcurrentHashMap<Int, GalvaDorOrnamentDetailWrapper>()
    private val detailLiveData = MutableLiveData<GalvaDorOrnamentDetailWrapper>()
    private val detailListLiveData = MutableLiveData<List<GalvaDorOrnamentDetailWrapper>>()
    private val detailWrapperLiveData = MutableLiveData<GalvaDorOrnamentDetailWrapper>()
    /**
     * Cleared after the first loadCoinInfo response, so the automatic type selection is tried once
     * per ViewModel.
     */
    private var firstLoad = true
    private val coupleBean = MutableLiveData<ScheduleInfo>()
    private val tipEvent = MutableLiveData<Event<Boolean>>()
    private val hasNewOrnaments = MutableLiveData<Event<Boolean>>()
    private val hasUnlockable = MutableLiveData<Event<Boolean>>()

    /**
     * Starts at 0; updateCoinCount measures each change against the value this LiveData currently
     * holds.
     */
    private val coinCount = MutableLiveData(0)

    private val changeEvent = MutableLiveData<Event<Int>>()

    private val unlockLoading = MutableLiveData<Event<Boolean>>()

    // 秒数换算成天数，不足一天按一天计
    private fun secondsToDays(seconds: Int): Int {
        // Example: 90000 seconds gives 1 whole day with 3600 left over, so 2 is returned; 86400
        // gives exactly 1 and 0 gives 0.
        val days = seconds / (24 * 60 * 60)

        return if (seconds % (24 * 60 * 60) > 0) days + 1 else days
    }

    /**
     * Clearing first drops every type's remembered pick, so only the given detail stays recorded.
     */
    private fun resetCurrentDetail(detail: GalvaDorOrnamentDetailWrapper) {
        detailCacheMap.clear()
        setCurrentDetail(detail)
    }

    private fun selectFirstTypeOnce() {
        // Selects only when jumpType is 1 on the first call; firstLoad is cleared either way, so a
        // later call never selects.
        if (houseInfo.jumpType == 1 && firstLoad)
            selectFirstType()
        firstLoad = false
    }

    private fun selectDetailById(selectId: Int) {
        // Both maps are keyed by ornamentType, so selectId is a type id here. A remembered pick
        // wins over the in-use ornament, and with neither an empty wrapper is shown.
        val detail = detailCacheMap[selectId] ?: usingOrnamentMap[selectId]
        setCurrentDetail(detail ?: GalvaDorOrnamentDetailWrapper())
    }

    /**
     * Sorts each type's list in place by orderId; empty and single-item lists are left as they
     * are.
     */
    private fun sortDetailGroups() {
        ornamentDetailCacheMap.values.forEach { list ->
            if (list.size > 1) {
                list.sortWith(compareBy { it.ornamentDetail.orderId })
            }
        }
    }

    private fun updateSortedTypes(types: List<GalvaDorOrnamentTypeWrapper>) {
        // sortedWith returns a new list and keeps the order of equal showLevel values.
        postSortedTypes(types.sortedWith(compareBy { it.ornamentTypeData.showLevel }))
    }

    private fun updateTypeList(types: List<GalvaDorOrnamentTypeWrapper>) {
        postTypeWrappers(types.sortedWith(compareBy { it.ornamentTypeData.orderId }))
    }

    // 将已装饰的装饰放到每个分类的最前面
    private fun applyUsingOrnaments(list: List<GalvaDorMyOrnament>) {
        // Matched wrappers are gathered per type so they can be taken out and put back as one
        // block at the front.
        val map = HashMap<Int, MutableList<GalvaDorOrnamentDetailWrapper>>()

        // Items whose type or id has no cached wrapper are skipped.
        list.forEach { item ->
            ornamentDetailCacheMap[item.ornamentType]
                ?.find { it.ornamentDetail.ornamentId == item.ornamentId }?.apply {
                    unlockState = 0
                    unlockCondition = 1
                    days = secondsToDays(item.duration)

                    // find has already finished when remove runs, so removing from the list being
                    // searched is harmless.
                    map.getOrPut(item.ornamentType) { mutableListOf() }.add(this)
                    ornamentDetailCacheMap[item.ornamentType]?.remove(this)
                }
        }

        // 将map中的元素按分类添加到ornamentDetailCacheMap对应列表的最前面
        map.forEach { (type, newList) ->
            if (newList.size > 1)
                newList.sortWith(compareBy { it.ornamentDetail.orderId })
            // Example: cached [A(3), B(5), C(7)] with C and A in use leaves [B]; the block [A, C]
            // sorted by orderId is prepended, giving [A, C, B].
            ornamentDetailCacheMap[type]?.addAll(0, newList)
        }
    }

    /**
     * Builds fresh wrappers on every call, so flags set on wrappers from an earlier list are not
     * carried over.
     */
    private fun wrapTypes(types: List<GalvaDorOrnamentType>) =
        types.map { type ->
            GalvaDorOrnamentTypeWrapper("", type)
        }

    // 重新计算所有分类中装饰的状态
    private fun refreshDetailPrices() {
        // Every wrapper, in use or not, gets the newly computed code; unlockState and days are not
        // changed.
        ornamentDetailCacheMap.values.forEach { list ->
            list.forEach { detail ->
                detail.unlockCondition = getOrnamentStatus(detail.ornamentDetail)
            }
        }
    }

    // 获取指定装饰的状态
    private fun getOrnamentStatus(detail: GalvaDorOrnamentDetail): Int {
        // With no couple posted yet pageCount counts as 0, so any unlockCpVal above 0 is treated
        // as not reached.
        val pageCount = getCoupleBean().value?.pageCount ?: 0

        // Example for unlockType 2: a coin total of 50 against unlockCoinVal 40, with pageCount 10
        // against unlockCpVal 20, meets only the coin check and gives 7.
        return when (detail.unlockType) {
            0 -> 2
            1 -> if (pageCount >= detail.unlockCpVal) 5 else 6
            2 -> {
                // Coin checks use MasterManager's total, not the coinCount LiveData kept here.
                val totalCoinCount = MasterManager.getMaster().totalCoinCount

                when {
                    totalCoinCount >= detail.unlockCoinVal && pageCount >= detail.unlockCpVal -> 10
                    totalCoinCount >= detail.unlockCoinVal -> 7
                    pageCount >= detail.unlockCpVal -> 9
                    else -> 8
                }
            }

            3 -> {
                if (MasterManager.getMaster().totalCoinCount >= detail.unlockCoinVal)
                    3
                else
                    4
            }

            4 -> 11
            5 -> 12

            // 其他类型返回默认值
            else -> 0
        }
    }

    private fun updateCoinCount(coinCountNew: Int) {
        // Example: a held value of 100 and a new value of 130 post 130 and a change event of 30.
        val oldCoinCount = coinCount.value ?: 0

        val delta = coinCountNew - oldCoinCount
        // An unchanged value posts neither the count nor a change event.
        if (delta == 0) return

        setCoinCount(coinCountNew)
        postChangeEvent(delta)
    }

    private fun handleChangeOrnamentMessage(message: Message) {
        // obj must be a GalvaDorUsingOrnament, or the cast throws.
        val usingOrnament = message.obj as GalvaDorUsingOrnament
        // If the type or id is not cached, nothing happens, including the coin update.
        findDetail(usingOrnament.ornamentId, usingOrnament.ornamentType)?.apply {
            unlockState = 0
            unlockCondition = 1
            days = secondsToDays(usingOrnament.duration)

            // 将已解锁的装饰放到列表最前，其余的按原顺序排列
            ornamentDetailCacheMap[usingOrnament.ornamentType]?.let { list ->
                val sameList = mutableListOf<GalvaDorOrnamentDetailWrapper>()

                // Iterates over a copy because items are removed from the live list inside the
                // loop. Every entry with unlockState 0 is moved, not only the one just changed.
                list.toList().forEach { item ->
                    if (item.unlockState == 0) {
                        list.remove(item)
                        sameList.add(item)
                    }
                }

                // 对已解锁的装饰按orderId升序排序
                if (sameList.size > 1) sameList.sortWith(compareBy { it.ornamentDetail.orderId })

                list.addAll(0, sameList) // 将已解锁的装饰加到列表的最前面

                // Posts the reordered list object itself for the changed type.
                val type = usingOrnament.ornamentType
                postTypeDetails(type, ornamentDetailCacheMap[type] ?: emptyList())

                // The order matters: the wrapper becomes the in-use one for its type, then the
                // current detail, then the published list. setCurrentDetail assigns value
                // directly, which LiveData allows only on the main thread.
                cacheDetail(this)
                setCurrentDetail(this)
                postDetailWrapperList(listOf(this))

                // warmValue is taken as the new coin total; only the difference is sent as a
                // change event.
                updateCoinCount(usingOrnament.warmValue)
            }
        }
    }

    private fun handleClockMessage(message: Message) {
        val clockInfo = message.obj as ClockInfo2

        val couple = getCoupleBean().value

        if (couple != null) {
            // Adds the clock points to the couple object in place; while no couple has been
            // posted, pageCount and intimacy stay unchanged.
            couple.pageCount += clockInfo.points.toInt()
            setIntimacy(couple.pageCount)
        }

        // Status codes are recomputed with the new pageCount before the unlockable flags are
        // worked out from them. Reselecting the current type then posts the types and stores the
        // selected type's ids.
        refreshDetailPrices()
        updateUnlockState()
        val selected = getSelectedType().value
        selectType(selected)
    }

    private fun handleOrnamentList(coupleTimestamp: Long, usingOrnaments: List<GalvaDorMyOrnament>) {
        // The new ones are items whose (ornamentId, ornamentType) pair is absent from
        // ownedOrnaments.
        val newOrnaments = filterNewOrnaments(usingOrnaments)

        if (newOrnaments.isNotEmpty()) {
            // Unknown ornaments are fetched first so applyUsingOrnaments can find their wrappers;
            // both branches end in loadCoinInfo.
            fetchOwnedOrnaments(coupleTimestamp, usingOrnaments, newOrnaments)
        } else {
            applyUsingOrnaments(usingOrnaments)
            loadCoinInfo(coupleTimestamp)
        }
    }

    private fun handleOrnamentResponse(couple: ScheduleInfo, config: GalvaDorOrnamentConfig) {
        val typeWrappers = wrapTypes(config.ornamentTypeList)
        updateSortedTypes(typeWrappers)

        // Rebuilds every wrapper, so in-use flags from the cache restore are lost until the later
        // in-use pass runs.
        setOwnedOrnaments(config.ornamentDetailList)

        sortDetailGroups()
        updateTypeList(typeWrappers)

        // jumpType 1 goes through the owned-ornament list first; other values go straight to the
        // coin and in-use query.
        if (houseInfo.jumpType == 1) {
            loadOwnedOrnaments(couple.timestamp)
        } else {
            loadCoinInfo(couple.timestamp)
        }
    }

    private fun handleUsingOrnamentList(coupleTimestamp: Long, usingOrnaments: List<GalvaDorUsingOrnament>) {
        val newlyUsed = filterNewUsingOrnaments(usingOrnaments)
        if (newlyUsed.isNotEmpty()) {
            // Only ornaments missing from ownedOrnaments are requested.
            val newOrnamentIds = newlyUsed.map { it.ornamentId }

            dataRequester.wearOrnaments(newOrnamentIds) { result ->
                if (result.isSuccess) {
                    val config = result.`object`
                    if (config != null) {
                        ownedOrnaments.addAll(config.ornamentDetailList)
                        // A copy is passed because setOwnedOrnaments clears ownedOrnaments before
                        // adding its argument; passing the list itself would leave it empty.
                        setOwnedOrnaments(ownedOrnaments.toList())
                        sortDetailGroups()
                    }
                }

                // Runs whether or not the request succeeded, and with the full in-use list rather
                // than only the new items.
                refreshUsingOrnaments(usingOrnaments)
            }
        } else {
            refreshUsingOrnaments(usingOrnaments)
        }
    }

    fun loadCoupleBean() {
        dataRequester.queryCouple(houseInfo.userId, houseInfo.otherUserId, object : SimpleCPPRequestCallback<ScheduleInfo>() {
            override fun onSuccess(couple: ScheduleInfo) {
                // Responses whose width differs from houseInfo.userId are dropped, and the chain
                // stops there.
                if (couple.width != houseInfo.userId) return

                postCoupleBean(couple)
                // postValue delivers later, so code reached from here receives couple directly
                // rather than reading getCoupleBean().
                queryOrnamentConfig(couple)
            }
        })
    }

    fun loadCoinInfo(coupleTimestamp: Long) {
        dataRequester.queryCoupleCurOrnamentList(coupleTimestamp, object : SimpleCPPRequestCallback<GalvaDorUsingOrnamentWrapper>() {
            override fun onSuccess(value: GalvaDorUsingOrnamentWrapper) {
                // Sets the total directly, so this first value sends no change event.
                setCoinCount(value.warmValue)
                selectFirstTypeOnce()
                handleUsingOrnamentList(coupleTimestamp, value.ornamentList)
            }
        })
    }

    private fun restoreOrnamentCache(couple: ScheduleInfo) {
        val config = AppSettings.getGalvaDorOrnamentConfig() ?: ""
        val usingOrnament = AppSettings.getGalvaDorUsingOrnaments(couple.timestamp) ?: ""
        // Both stored strings are needed; if either is missing or blank the restore is skipped and
        // only the network fetch runs.
        if (config.isBlank() || usingOrnament.isBlank()) return

        // 尝试加载缓存数据
        val c = GsonHolder.instance.gson.fromJson(config, GalvaDorOrnamentConfig::class.java)
        val t = wrapTypes(c.ornamentTypeList)
        updateSortedTypes(t)

        setOwnedOrnaments(c.ornamentDetailList)
        sortDetailGroups()

        // The types are marked before they are posted, so the restored type list carries its
        // unlockable flags.
        updateUnlockableOrnaments(t, ornamentDetailCacheMap)
        updateTypeList(t)

        // 恢复使用中装饰
        val map = GsonHolder.instance.gson.fromJson<HashMap<Int, GalvaDorOrnamentDetailWrapper>>(
            usingOrnament,
            object : TypeToken<HashMap<Int, GalvaDorOrnamentDetailWrapper>>() {}.type
        )

        // The map is replaced wholesale. Its wrappers come from JSON, so they are separate objects
        // from those in ornamentDetailCacheMap.
        usingOrnamentMap.clear()
        usingOrnamentMap.putAll(map)
        postUsingOrnaments()
    }

    fun queryOrnamentConfig(couple: ScheduleInfo) {
        // The cache restore and the fetch both start on the IO dispatcher; every LiveData write
        // reached from restoreOrnamentCache uses postValue.
        viewModelScope.launchSafely(Dispatchers.IO) {
            restoreOrnamentCache(couple)
            fetchCoupleOrnaments(couple)
        }
    }

    private fun fetchCoupleOrnaments(couple: ScheduleInfo) {
        dataRequester.queryCoupleState { result ->
            if (result.isSuccess) {
                val config = result.`object`
                if (config != null) {
                    handleOrnamentResponse(couple, config)
                }
            }
        }
    }

    private fun selectFirstType() {
        val list = getOrnamentTypes().value
        if (list.isNullOrEmpty()) return

        val type = getSelectedType().value

        // An existing selection is kept; otherwise the first type in orderId order is chosen.
        selectType(type ?: list[0])
    }

    private fun fetchOwnedOrnaments(coupleTimestamp: Long, usingOrnaments: List<GalvaDorMyOrnament>, newOrnaments: List<GalvaDorMyOrnament>) {
        val ornamentIds = newOrnaments.map { it.ornamentId }

        dataRequester.wearOrnaments(ornamentIds) { result ->
            if (result.isSuccess) {
                val wrapper = result.`object`
                if (wrapper != null) {
                    ownedOrnaments.addAll(wrapper.ornamentDetailList)
                    // Copied for the same reason as in handleUsingOrnamentList: setOwnedOrnaments
                    // clears ownedOrnaments first.
                    setOwnedOrnaments(ownedOrnaments.toList())
                    sortDetailGroups()
                }
            }

            // Runs even if the detail request failed; ornaments still missing from the cache are
            // then skipped by applyUsingOrnaments.
            applyUsingOrnaments(usingOrnaments)
            loadCoinInfo(coupleTimestamp)
        }
    }

    /**
     * Replaces ownedOrnaments and rebuilds every wrapper from scratch, so flags set earlier
     * (unlockState 0, unlockCondition 1, days) are lost and callers reapply the in-use ornaments
     * afterwards.
     */
    private fun setOwnedOrnaments(details: List<GalvaDorOrnamentDetail>) {
        // ownedOrnaments is cleared before details is read, so details must not be ownedOrnaments
        // itself.
        this.ownedOrnaments.clear()
        this.ownedOrnaments.addAll(details)

        // 清空已有缓存
        ornamentDetailCacheMap.clear()

        // 重新构建缓存（按 ornamentType 分组 + 转成壳子类）
        for (detail in this.ownedOrnaments) {
            val type = detail.ornamentType
            if (!ornamentDetailCacheMap.containsKey(type)) {
                ornamentDetailCacheMap[type] = mutableListOf()
            }

            // unlockType为0时unlockState为0，否则为1
            val unlockState = if (detail.unlockType == 0) 0 else 1
            // Codes are computed with the couple's pageCount as currently held by its LiveData.
            val status = getOrnamentStatus(detail)

            val wrapper = GalvaDorOrnamentDetailWrapper(unlockState, status, detail)
            ornamentDetailCacheMap[type]?.add(wrapper)
        }
    }

    // 与本地缓存的可解锁装饰id对比，有新的可解锁装饰时记录到分类上，否则清空
    private fun updateUnlockableOrnaments(
        types: List<GalvaDorOrnamentTypeWrapper>,
        details: Map<Int, MutableList<GalvaDorOrnamentDetailWrapper>>,
    ) {
        // The stored id list is keyed by couple timestamp, or 0 with no couple, and by ornament
        // type.
        types.forEach { typeWrapper ->
            val coupleBean = getCoupleBean().value
            val localCache = SettingsStore.getGalvaDorCanUnlockOrnamentIds(
                coupleBean?.timestamp ?: 0L, typeWrapper.ornamentTypeData.ornamentType
            )

            // A blank or unparsable stored value counts as no ids seen before.
            val oldList: List<Int> = if (localCache.isBlank()) {
                emptyList()
            } else {
                try {
                    GsonHolder.instance.gson.fromJson(
                        localCache, object : TypeToken<List<Int>>() {}.type
                    )
                } catch (_: Exception) {
                    emptyList()
                }
            }

            // Unlockable means unlockState 1 with an unlockCondition of 3, 4, 5, 9 or 10.
            val unlockList = details.get(typeWrapper.ornamentTypeData.ornamentType)?.filter { item ->
                item.unlockState == 1 && (item.unlockCondition == 5 || item.unlockCondition == 3 || item.unlockCondition == 4 || item.unlockCondition == 9 || item.unlockCondition == 10) // 筛选出可解锁的装饰
            }?.map { it.ornamentDetail.ornamentId } ?: ArrayList()

            // Only ids that are unlockable now and absent from the stored list count. Example:
            // stored [1, 2] and current [2, 3] gives true because of 3; current [1] gives false.
            val changeed = unlockList.any { it !in oldList }

            if (changeed) {
                // Holds the full current list, not just the new ids, so selectType can store it as
                // the next baseline.
                typeWrapper.canUnlockOrnamentIds = GsonHolder.instance.gson.toJson(unlockList)
            } else {
                typeWrapper.canUnlockOrnamentIds = ""
            }
        }
    }

    private fun updateUnlockState() {
        // jumpType 0 leaves the flags, hasUnlockable and the type list unchanged.
        if (houseInfo.jumpType == 0) return

        val list: List<GalvaDorOrnamentTypeWrapper> = getOrnamentTypes().value ?: emptyList()

        updateUnlockableOrnaments(list, ornamentDetailCacheMap)

        val hasUnlockable = list.any { it.canUnlockOrnamentIds.isNotBlank() }

        setHasUnlockable(hasUnlockable)

        postTypeWrappers(list)
    }

    private fun findDetail(ornamentId: Int, ornamentType: Int): GalvaDorOrnamentDetailWrapper? {
        // Returns null when the type has no list or no wrapper has that id.
        return ornamentDetailCacheMap[ornamentType]?.find { it.ornamentDetail.ornamentId == ornamentId }
    }

    fun findTypeById(typeId: Int): GalvaDorOrnamentTypeWrapper? =
        getOrnamentTypes().value?.firstOrNull { it.ornamentTypeData.ornamentType == typeId }

    fun selectUsingDetail() {
        // With nothing selected, type 0 is looked up.
        val typeId = getSelectedType().value?.ornamentTypeData?.ornamentType ?: 0
        resetCurrentDetail(usingOrnamentMap[typeId] ?: GalvaDorOrnamentDetailWrapper())
    }

    private fun filterNewOrnaments(usingOrnaments: List<GalvaDorMyOrnament>) =
        usingOrnaments.filter { using -> ownedOrnaments.none { detail -> detail.ornamentId == using.ornamentId && detail.ornamentType == using.ornamentType } }

    private fun filterNewUsingOrnaments(usingOrnaments: List<GalvaDorUsingOrnament>) =
        usingOrnaments.filter { using -> ownedOrnaments.none { detail -> detail.ornamentId == using.ornamentId && detail.ornamentType == using.ornamentType } }

    private fun refreshUsingOrnaments(list: List<GalvaDorUsingOrnament>) {
        // Rebuilt from scratch, so types whose in-use ornament has no cached wrapper end up with
        // no entry. Only unlockState is changed on the wrapper; unlockCondition and days are left
        // as they were.
        usingOrnamentMap.clear()
        list.forEach { using ->
            ornamentDetailCacheMap[using.ornamentType]?.find {
                it.ornamentDetail.ornamentId == using.ornamentId
            }?.apply {
                unlockState = 0
                usingOrnamentMap[using.ornamentType] = this
            }
        }

        // Saved before it is published; both use the freshly rebuilt map.
        cacheUsingOrnamentsToSp()
        postUsingOrnaments()
    }

    private fun applyUsingOrnament(ornament: GalvaDorUsingOrnament) {
        // Unlike the change message, this sets no flags and does not reorder the type's list.
        ornamentDetailCacheMap[ornament.ornamentType]
            ?.find { it.ornamentDetail.ornamentId == ornament.ornamentId }
            ?.apply {
                cacheDetail(this)
                setCurrentDetail(this)
                postDetailWrapperList(listOf(this))

                updateCoinCount(ornament.warmValue)
            }
    }

    private fun cacheUsingOrnamentsToSp() {
        val couple = getCoupleBean().value
        // The timestamp is read before the coroutine starts; the map is serialized inside it, so
        // the saved JSON is the map's contents at that moment.
        val coupleTimestamp = couple?.timestamp ?: 0L

        viewModelScope.launchSafely(Dispatchers.IO) { // 异步存储
            val s = GsonHolder.instance.gson.toJson(usingOrnamentMap)
            AppSettings.setGalvaDorUsingOrnaments(coupleTimestamp, s)
        }
    }

    private fun cacheDetail(detail: GalvaDorOrnamentDetailWrapper) {
        // Replaces any in-use entry for the same ornamentType.
        usingOrnamentMap[detail.ornamentDetail.ornamentType] = detail
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<androidx.core.util.Pair<Int, ObjectCallback>> {
        // Each message id is paired with its handler; the handlers read and cast msg.obj
        // themselves.
        return builder
            .makeHandle(40710017) { msg -> handleChangeOrnamentMessage(msg) }
            .makeHandle(40710010) { msg -> handleClockMessage(msg) }
            .build()
    }

    fun selectType(wrapper: GalvaDorOrnamentTypeWrapper?) {
        val list = getOrnamentTypes().value ?: emptyList()

        // Flags for every type are recomputed first. The selected type's flag is then stored as
        // its baseline and cleared, so hasUnlockable excludes it. Example: a selected type with
        // new ids "[2,3]" saves that list and shows no flag until another id becomes unlockable.
        updateUnlockableOrnaments(list, ornamentDetailCacheMap)

        wrapper?.run {
            if (canUnlockOrnamentIds.isNotBlank()) {
                val couple = getCoupleBean().value

                SettingsStore.setGalvaDorCanUnlockOrnamentIds(
                    couple?.timestamp ?: 0L, ornamentTypeData.ornamentType, canUnlockOrnamentIds
                )

                canUnlockOrnamentIds = ""
            }
        }

        val hasUnlockable = list.any { it.canUnlockOrnamentIds.isNotBlank() }

        setHasUnlockable(hasUnlockable)

        postTypeWrappers(list)
        // Posted even when wrapper is null, which clears the selection.
        selectedType.postValue(wrapper)

    }

    fun getTypeDetails(): LiveData<Pair<Int, List<GalvaDorOrnamentDetailWrapper>>> = typeDetails

    fun getSortedTypes(): LiveData<List<GalvaDorOrnamentTypeWrapper>> = sortedTypes

    fun getOrnamentTypes(): LiveData<List<GalvaDorOrnamentTypeWrapper>> = ornamentTypes

    fun getUnlockLoading(): LiveData<Event<Boolean>> = unlockLoading

    fun getDetailWrapper(): LiveData<GalvaDorOrnamentDetailWrapper> = detailWrapperLiveData

    fun getCoupleBean(): LiveData<ScheduleInfo> = coupleBean

    fun getTipEvent(): LiveData<Event<Boolean>> = tipEvent

    fun getDetail(): LiveData<GalvaDorOrnamentDetailWrapper> = detailLiveData

    fun getSelectedType(): LiveData<GalvaDorOrnamentTypeWrapper> = selectedType

    fun getDetailList(): LiveData<List<GalvaDorOrnamentDetailWrapper>> = detailListLiveData

    fun getUnlockable(): LiveData<Event<Boolean>> = hasUnlockable

    fun getHasNewOrnaments(): LiveData<Event<Boolean>> = hasNewOrnaments

    fun getIntimacy(): LiveData<Event<Int>> = intimacyLiveData

    fun getUsingOrnamentMap(): ConcurrentHashMap<Int, GalvaDorOrnamentDetailWrapper> = usingOrnamentMap

    fun getChangeEvent(): LiveData<Event<Int>> = changeEvent

    fun getCoinCount(): LiveData<Int> = coinCount

    fun setCurrentDetail(ornamentDetail: GalvaDorOrnamentDetailWrapper) {
        // Keyed by ornamentType, so each type remembers one pick.
        detailCacheMap[ornamentDetail.ornamentDetail.ornamentType] = ornamentDetail
        detailLiveData.value = ornamentDetail
    }

    fun onDetailSelected(detailWrapper: GalvaDorOrnamentDetailWrapper) {
        // Kept apart from detailLiveData and detailCacheMap; nothing else here reads it.
        detailWrapperLiveData.value = detailWrapper
    }

    fun postDetailWrapperList(detailWrapperList: List<GalvaDorOrnamentDetailWrapper>) {
        detailListLiveData.postValue(detailWrapperList)
    }

    private fun postUsingOrnaments() {
        // ConcurrentHashMap gives no fixed order for its values, so the list order is not defined.
        postDetailWrapperList(usingOrnamentMap.values.toList())
    }

    private fun postSortedTypes(types: List<GalvaDorOrnamentTypeWrapper>) {
        sortedTypes.postValue(types)
    }

    private fun postTypeWrappers(list: List<GalvaDorOrnamentTypeWrapper>) {
        ornamentTypes.postValue(list)
    }

    private fun postTypeDetails(typeId: Int, list: List<GalvaDorOrnamentDetailWrapper>) {
        typeDetails.postValue(Pair(typeId, list))
    }

    private fun postCoupleBean(couple: ScheduleInfo) {
        coupleBean.postValue(couple)
    }

    private fun postChangeEvent(delta: Int) {
        changeEvent.postValue(Event(delta))
    }

    fun onTypeSelected(typeWrapper: GalvaDorOrnamentTypeWrapper) {
        val typeId = typeWrapper.ornamentTypeData.ornamentType
        // An unknown type posts an empty list.
        val list = ornamentDetailCacheMap[typeId] ?: emptyList()

        postTypeDetails(typeId, list)

        // The type id is used as the key because both detail maps are keyed by ornamentType.
        selectDetailById(typeId)
    }

    fun notifyTip() {
        tipEvent.postValue(Event(true))
    }

    fun setHasUnlockable(value: Boolean) {
        hasUnlockable.postValue(Event(value))
    }

    fun setHasNewOrnaments(value: Boolean) {
        hasNewOrnaments.postValue(Event(value))
    }

    fun setIntimacy(value: Int) {
        intimacyLiveData.postValue(Event(value))
    }

    fun setCoinCount(value: Int) {
        coinCount.postValue(value)
    }

    fun buyOrnament(id: Int) {
        // On success the returned ornament is applied and a toast shown; no failure handling is
        // added here.
        dataRequester.setCpOrnament(id, object : SimpleCPPRequestCallback<GalvaDorUsingOrnament>() {
            override fun onSuccess(ornament: GalvaDorUsingOrnament) {
                applyUsingOrnament(ornament)
                ToastUtil.showCenterToastRes(R.string.vst_string_cp_change_decorate_success_tip)
            }
        })
    }

    fun showHint(source: Int) {
        // Only passes source on; no state in this ViewModel changes.
        CoupleRequest.buyOrnament(source)
    }

    fun loadOwnedOrnaments(coupleTimestamp: Long) {
        dataRequester.queryCoupleOrnamentList(object : SimpleCPPRequestCallback<List<GalvaDorMyOrnament>>() {
            override fun onSuccess(ornaments: List<GalvaDorMyOrnament>) {
                // Leads to loadCoinInfo after any unknown ornaments have been fetched.
                handleOrnamentList(coupleTimestamp, ornaments)
            }
        })
    }
}
