/*
 * Loads withdrawal options and bank entries from PaymentApi and exposes them, along with the
 * withdrawing flag, as LiveData.
 */
package invite.money

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import api.sync.syncCallback
import app.api.PaymentApi
import app.coroutine2.launchSafely
import app.membership.PayOption
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope

object WithdrawMoneyManager {

    val withdrawing = MutableLiveData<Boolean>()
    val withdrawTypes = MutableLiveData<List<PayOption>>()

    val fetching = AtomicBoolean(false)

    suspend fun getBankInfos(): List<String> {
        val result = syncCallback { PaymentApi.getBankConfig(it) }
        // Each bank is shown as its code and name joined by a space. A null result yields an empty
        // list.
        return result?.map { it.bankCode + " " + it.bankName } ?: listOf()
    }

    fun fetchWithdrawMoneyTypes() {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val result = syncCallback { PaymentApi.getExchangeCoinConfig(it) }
            // A null result keeps the previous options.
            if (result != null) {
                withdrawTypes.postValue(result)
            }
        }
    }

    fun setWithdrawing(value: Boolean) {
        withdrawing.postValue(value)
    }
}
