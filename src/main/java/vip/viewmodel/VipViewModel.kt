/*
 * Exposes membership state from VipManager to the UI: remaining time, available Vip items, the
 * current selection, an active flag and a price string. selectedVips takes the first item only
 * when it is still unset and a non-empty list arrives. vipActive posts a message event when the
 * remaining time turns positive. priceText uses the shortest-duration Vip and is recomputed
 * whenever the list or the selected pay index changes.
 */
package vip.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event
import app.membership.Vip
import app.switches.VipManager
import kotlin.math.ceil

class VipViewModel : ViewModel() {
    private val remainingSeconds = VipManager.remainingLive
    val vipBeans = VipManager.coinItemsLive

    val selectedVips = MediatorLiveData<Set<Vip>>().apply {
        addSource(vipBeans) {
            if (value == null && it.isNotEmpty()) {
                value = setOf(it.first())
            }
        }
    }

    val vipActive = MediatorLiveData<Boolean>().apply {
        addSource(remainingSeconds) {
            val new = it > 0
            // The value is false only after an earlier non-positive emission, so the first
            // emission never fires the event.
            if (value == false && new) {
                messageEvent.postValue(Event(1))
            }
            postValue(new)
        }
    }
    val messageEvent = MutableLiveData<Event<Int>>()
    val selectedPayIndex = MutableLiveData(1)

    // Price of the lowest-level vip for the selected pay option
    val priceText = MediatorLiveData<String>().apply {
        addSource(vipBeans) {
            it.minByOrNull { vip -> vip.duration }?.apply {
                payOptions[selectedPayIndex.value ?: 0]?.let { pay ->
                    value = pay.formatPrice(pay.payValue) + pay.payUnit
                }
            }
        }
        addSource(selectedPayIndex) {
            vipBeans.value?.minByOrNull { vip -> vip.duration }?.apply {
                payOptions[it]?.let { pay ->
                    value = pay.formatPrice(pay.payValue) + pay.payUnit
                }
            }
        }
    }

    /**
     * Rounds up: 90000 seconds gives ceil(1.04) = 2 days. The result is null until the remaining
     * time is known.
     */
    fun getRemainingDays() = remainingSeconds.value?.let {
        ceil(it * 1.0 / secondsPerADay).toInt()
    }

    fun refreshVipInfo() = VipManager.fetchVipTypes()

    companion object {
        private const val secondsPerADay = 86400.0
    }
}
