/*
 * Holds coin exchange options and reports each exchange outcome as a one-shot Event code. Options
 * load on an IO coroutine, and a successful exchange lowers the balance through MoneyStore.
 */
package invite.money

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import api.sync.syncCallback
import app.api.PaymentApi
import app.config.Event
import app.coroutine2.launchSafely
import app.wallet.ExchangeCoinPayOption
import kotlinx.coroutines.GlobalScope
import request.InviteRequest

/**
 * 兑换金币
 */
object ExchangeCoinManager {

    val exchangeTypes = MutableLiveData<List<ExchangeCoinPayOption>>()
    val exchangeResult = MutableLiveData<Event<Int>>()

    /**
     * On code 0 the new balance is balance minus coins, e.g. 100.0 - 30.0 gives 70. If no balance
     * is loaded yet, it returns before posting any event.
     */
    fun exchange(resultCode: Int, coins: Double, type: Int) {
        var errCode = 0
        when (resultCode) {
            0 -> { //成功
                val balance = MoneyStore.balance.value ?: return
                MoneyStore.setCoinAmount(balance - coins)
                errCode = 40400018
            }

            1020017 -> {
                errCode = 40400020
            }

            else -> { //失败
                errCode = 40400019
            }
        }
        exchangeResult.postValue(Event(errCode))
    }

    fun saveCoins(coins: Double) {
        // The amount is truncated to an Int, so 12.9 coins are sent as 12.
        InviteRequest.moneyExchangeGold(coins.toInt())
    }

    fun fetchExchangeCoinTypes() {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val result = syncCallback { PaymentApi.getExchangeConfigList(it) }
            if (result != null) {
                exchangeTypes.postValue(result)
            }
        }
    }
}
