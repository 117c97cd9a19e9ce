/*
 * Holds a list of gift lockers and removes each one once a one-step-per-tick counter reaches its
 * leftDuration. The list comes from fetchGiftLockerList and grows with lockers posted on the
 * "onNotifyBackpackGift" bus channel. Every change is published to lockers as a new list.
 * lockerList is shared between the network callback, the bus observer and the timer work on
 * Dispatchers.Default, so each access to it is synchronized. The ViewModel also exposes the result
 * of a sellable-config query and a status LiveData from PicStatusCache.
 */
package gift.manager

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.GiftApi
import app.api.HttpResult
import app.config.LiveDataBus
import app.coin.FirstChargeStatus
import app.gift.GiftLocker
import app.model.product.SellableConfig
import app.schedule.TaskScheduler
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import gift2.GiftCache
import gift2.GiftLockerRepository
import gift2.PicStatusCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GiftLockerViewModel : ViewModel(), Observer<Any> {

    private val requester: GiftLockerRepository = GiftLockerRepository()

    private val lockersState = MutableStateFlow<List<GiftLocker>>(emptyList())
    val lockers: StateFlow<List<GiftLocker>> = lockersState

    private val networkStateFlow = MutableStateFlow<SellableConfig?>(null)
    val networkState = networkStateFlow.let { flow -> flow  }.asLiveData()

    /**
     * Starts at 1 and then carries the current tick count.
     */
    private val countdownState = MutableStateFlow(1)
    val countdown: MutableStateFlow<Int> = countdownState

    private var timer: TaskScheduler? = null
    /**
     * Number of ticks since the last startTimer; it is compared directly with each locker's
     * leftDuration.
     */
    private var tickCount = 0

    private val lockerList = ArrayList<GiftLocker>()

    val eventLiveData: MutableLiveData<FirstChargeStatus> = PicStatusCache.getStatusLiveData()

    init {
        // observeForever is not tied to any lifecycle, so the removal in onCleared is what stops
        // the bus from keeping this ViewModel alive.
        LiveDataBus.instance.getLiveData("onNotifyBackpackGift").observeForever(this)
    }

    override fun onChanged(t: Any) {
        if (t is GiftLocker) {
            // Added both to lockerList, so the timer can remove it later, and to a fresh copy of
            // the published list.
            synchronized(lockerList) { lockerList.add(t) }
            val currentLockers = lockersState.value.toMutableList()
            currentLockers.add(t)
            lockersState.value = currentLockers
        }
    }

    override fun onCleared() {
        LiveDataBus.instance.getLiveData("onNotifyBackpackGift").removeObserver(this)
        super.onCleared()
        stopTimer()
    }

    fun startTimer() {
        // Cancels any running scheduler and resets the counter, so every fetch restarts counting
        // from zero.
        stopTimer()
        timer = TaskScheduler()
        tickCount = 0
        timer?.scheduleAtFixedRate({ onTimerTick() }, 0, 1000)
    }

    private fun onTimerTick() {
        // The scheduler invokes this callback, and the emit and removal are then launched in
        // viewModelScope.
        tickCount++
        viewModelScope.launch {
            countdownState.emit(tickCount)
            removeExpiredLockers(tickCount)
        }

    }

    fun stopTimer() {
        timer?.shutdown()
        timer?.purge()
        timer = null
    }

    private suspend fun removeExpiredLockers(duration: Int) {
        withContext(Dispatchers.Default) {
            val hasRemoved = synchronized(lockerList) {
                // Only lockers with a positive leftDuration expire; with leftDuration 5, the
                // locker goes on the fifth tick. Lockers with zero or negative leftDuration stay
                // until the next fetch.
                lockerList.removeAll { it.leftDuration > 0 && it.leftDuration <= duration }
            }
            if (hasRemoved) {
                // 发送副本，避免状态流持有同一个可变列表而不再通知
                lockersState.emit(synchronized(lockerList) { ArrayList(lockerList) })
            }
        }
    }

    fun fetchGiftLockerList() {
        requester.fetchGiftLockerList(object : SimpleCPPRequestCallback<List<GiftLocker>>() {
            override fun onSuccess(value: List<GiftLocker>) {
                synchronized(lockerList) {
                    // A successful fetch replaces the whole list, including lockers that came from
                    // the bus.
                    lockerList.clear()
                    lockerList.addAll(value)
                }
                viewModelScope.launch {
                    if (lockerList.isNotEmpty()) {
                        startTimer()
                    }

                    val listLockers = synchronized(lockerList) {
                        lockerList.map { locker ->
                            locker.product = GiftCache.getGift(locker.productId)
                            locker
                        }
                    }
                    lockersState.emit(listLockers)
                }
            }

            // Failures are ignored, and the previously published lockers stay as they are.
            override fun onFail(errorCode: Int) {

            }
        })
    }

    fun subscribeNetworkState() {
        GiftApi.querySellableConfig { result -> onNetworkChanged(result) }
    }

    private fun onNetworkChanged(result: HttpResult<SellableConfig>) {
        // Stores whatever getObject returns, including null, and networkState passes it on to
        // observers.
        networkStateFlow.value = result.getObject()
    }
}
