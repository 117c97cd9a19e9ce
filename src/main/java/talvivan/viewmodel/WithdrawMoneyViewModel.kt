/*
 * Republishes WithdrawMoneyManager's shared withdrawal options and withdrawing state, and derives
 * firstItem as the first option of each non-empty list. reset asks the manager to fetch the types
 * again, and the new list reaches firstItem through records.
 */
package talvivan.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event
import app.membership.PayOption
import invite.money.WithdrawMoneyManager

class WithdrawMoneyViewModel : ViewModel() {

    val records: MutableLiveData<List<PayOption>> = WithdrawMoneyManager.withdrawTypes

    val firstItem: MediatorLiveData<PayOption> = MediatorLiveData()
    val loading = WithdrawMoneyManager.withdrawing
    private val resultEvent = MutableLiveData<Event<Int>>()

    init {
        // An empty list leaves firstItem holding its previous value.
        firstItem.addSource(records) { data -> data.takeIf { it.isNotEmpty() }?.let { firstItem.value = it.first() } }
    }

    fun reset() {
        clearData()
    }

    private fun clearData() {
        WithdrawMoneyManager.fetchWithdrawMoneyTypes()
    }
}
