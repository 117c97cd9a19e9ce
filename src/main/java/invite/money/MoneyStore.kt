/*
 * Holds the wallet state as LiveData. moneyInfo is the source, and balance and inviteCount are
 * mediators derived from its money and expireMoney fields. Money details are paged using lastTime
 * as a sync cursor. Every write uses postValue, so it may come from any thread and observers see
 * it asynchronously.
 */
package invite.money

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.config.Event
import app.wallet.MoneyDetail
import app.wallet.MoneyInfo
import request.InviteRequest

/**
 * 维护TA的钱包
 */
object MoneyStore {

    @JvmField
    var ready = false

    var moneyInfo = MutableLiveData<MoneyInfo>()
        private set
    private var lastTime: Long = 0L
    val moneyInfoEvent = MutableLiveData<Event<MoneyInfo>>()
    val resultEvent = MutableLiveData<Event<Boolean>>()

    /**
     * reset replaces this property, so observers must re-read it afterwards rather than keep the
     * old instance.
     */
    var balance: MediatorLiveData<Double> //余额
        private set

    var inviteCount: MediatorLiveData<Double>
        private set

    val currencySymbol = MutableLiveData<String>("NT$")

    val moneyDetails = MutableLiveData<List<MoneyDetail>>()

    init {
        // Because of postValue, balance updates one dispatch after moneyInfo, so a read right
        // after posting moneyInfo can still see the old value.
        balance = MediatorLiveData<Double>().apply {
            addSource(
                moneyInfo,
                Observer { updateBalance(this, it) }
            )
        }

        inviteCount = MediatorLiveData<Double>().apply {
            addSource(
                moneyInfo,
                Observer { updateInviteCount(this, it) }
            )
        }
    }

    private fun updateBalance(data: MediatorLiveData<Double>, info: MoneyInfo) {
        data.postValue(info.money.toDouble())
    }

    private fun updateInviteCount(data: MediatorLiveData<Double>, info: MoneyInfo) {
        data.postValue(info.expireMoney.toDouble())
    }

    private fun updateBalanceAfterReset(data: MediatorLiveData<Double>, info: MoneyInfo) {
        data.postValue(info.money.toDouble())
    }

    private fun updateInviteCountAfterReset(data: MediatorLiveData<Double>, info: MoneyInfo) {
        data.postValue(info.expireMoney.toDouble())
    }

    /**
     * Passing true clears the cursor so details are fetched from the start, and addMoneyDetails
     * then replaces the list instead of appending to it.
     */
    fun syncTime(cache: Boolean) {
        if (cache)
            lastTime = 0

        InviteRequest.queryMoneyInviteDetail(lastTime)
    }

    fun setCoinAmount(coins: Double) {
        // Does nothing until moneyInfo holds a value. Coins are truncated, so 70.9 becomes 70.
        val moneyInfo = moneyInfo.value ?: return
        // Mask 0xFE keeps every field but money.
        this.moneyInfo.postValue(MoneyInfo.`copy$default`(moneyInfo, coins.toInt(), 0, 0, 0, 0, 0, 0, 0, 0xFE, null))
    }

    fun addMoneyDetails(result: Boolean, syncTime: Long, items: List<MoneyDetail>) {
        if (lastTime == 0L) {
            moneyDetails.postValue(items)
        } else {
            moneyDetails.postValue(moneyDetails.value.orEmpty() + items)
        }
        resultEvent.postValue(Event(result))
        // The cursor is saved last, so the branch above saw the previous cursor and the next call
        // appends.
        lastTime = syncTime
    }

    fun postMoneyInfo(data: MoneyInfo) {
        moneyInfo.postValue(data)
        moneyInfoEvent.postValue(Event(data))
    }

    fun reset() {
        // Fresh instances are created, and the new mediators observe only the new moneyInfo.
        moneyInfo = MutableLiveData()

        balance = MediatorLiveData<Double>().apply {
            addSource(
                moneyInfo,
                Observer { updateBalanceAfterReset(this, it) }
            )
        }

        inviteCount = MediatorLiveData<Double>().apply {
            addSource(
                moneyInfo,
                Observer { updateInviteCountAfterReset(this, it) }
            )
        }
    }

    fun clearCache() {
        InviteRequest.queryMoneyInfo()
    }

}
