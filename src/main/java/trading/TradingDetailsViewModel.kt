/*
 * Backs a trading screen that loads a list of trade items, lets the user pick one and buys it,
 * exposing each private StateFlow to the UI as LiveData. A tap on an item checks the cached gold
 * balance before marking it selected. A purchase clears the selection, runs the request on the IO
 * dispatcher, shows a toast chosen by result code, then reloads the list. Type taps set
 * currentPosition, which every list query sends as its second argument.
 */
package trading

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import api.sync.sync
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import friend.FriendHomeUI
import app.config.Event
import app.coroutine2.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import request.TransactionRequest
import app.model7.Extras
import app.toast.ToastUtil
import trans.TransItem

class TradingDetailsViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Product type sent to queryList; TransTypeClickListener sets it before calling
     * fetchTransList, and refreshTransList reuses the last value.
     */
    var currentPosition: Int = 0

    private val _transListLiveData = MutableStateFlow<List<TransItem>?>(null)
    val transListLiveData = _transListLiveData.asLiveData()

    private val _buyResultLiveData = MutableStateFlow<TransItem?>(null)
    val buyResultLiveData = _buyResultLiveData.asLiveData()

    private val _selectedTransLiveData = MutableStateFlow<TransItem?>(null)
    val selectedTransLiveData = _selectedTransLiveData.asLiveData()

    /**
     * 1 while a purchase is running and 0 otherwise; item taps read it to refuse new selections.
     */
    private val _buyingStatusLiveData = MutableStateFlow(0)
    val buyingStatusLiveData = _buyingStatusLiveData.asLiveData()

    private val _loadingStatusLiveData = MutableStateFlow(0)
    val loadingStatusLiveData = _loadingStatusLiveData.asLiveData()

    private val _insufficientGoldLiveData = MutableStateFlow<Event<Boolean>?>(null)
    val insufficientGoldLiveData = _insufficientGoldLiveData.asLiveData()

    fun buyTransItem(transID: Long) {
        // Setting 1 before launching makes item taps ignored until the purchase finishes, and
        // clearing the selection drops the pending choice.
        _buyingStatusLiveData.value = 1
        _selectedTransLiveData.value = null
        CoroutineScope(Dispatchers.IO).launchSafely {
            // A null result skips the toast but still emits a null purchase result, resets the
            // busy flag and refreshes the list below.
            val result = sync<Pair<Int, TransItem?>>("buyTransItem${MasterManager.getMasterId()}", 15000L) {
                TransactionRequest.buyItem(transID)
            }
            result?.apply {
                // Each listed code maps to its own toast string, and any other code gets the
                // generic failure toast.
                when (first) {
                    0 -> {
                        ToastUtil.showToastRes(R.string.vst_string_trading_buy_success)
                    }
                    1020017 -> {
                        ToastUtil.showToastRes(R.string.vst_string_farm_gold_not_enough)
                    }
                    1020063 -> {
                        ToastUtil.showToastRes(R.string.vst_string_farm_trading_pay_faild_tip)
                    }
                    else -> {
                        ToastUtil.showToastRes(R.string.vst_string_trading_buy_fail)
                    }
                }
            }
            // This emits null when the request returned nothing or no item came back.
            _buyResultLiveData.emit(result?.second)
            _buyingStatusLiveData.emit(0)
            // The refresh is posted to the UI thread, but refreshTransList then moves the query
            // back onto IO.
            Dispatcher.runOnUiThread {
                refreshTransList()
            }
        }
    }

    fun fetchTransList() {
        // The loading flag goes to 1 here and back to 0 after the list is emitted;
        // refreshTransList reloads without touching it.
        _loadingStatusLiveData.value = 1
        CoroutineScope(Dispatchers.IO).launchSafely {
            val result = sync<Extras<TransItem>?>("queryTransList${MasterManager.getMasterId()}", 15000L) {
                TransactionRequest.queryList(0, currentPosition)
            }
            _transListLiveData.emit(result?.list)
            _loadingStatusLiveData.emit(0)
        }
    }

    fun refreshTransList() {
        CoroutineScope(Dispatchers.IO).launchSafely {
            val result = sync<Extras<TransItem>?>("queryTransList${MasterManager.getMasterId()}", 15000L) {
                TransactionRequest.queryList(0, currentPosition)
            }
            _transListLiveData.emit(result?.list)
        }
    }

    fun clearSelection() {
        _selectedTransLiveData.value = null
    }

    fun createTransItemClickListener(transItem: TransItem?): OnSingleClickListener {
        return object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                transItem?.let {
                    // An item with a zero ID or zero price is never selected, and taps during a
                    // purchase are dropped.
                    if (it.getTransID() != 0L && it.getPrice() != 0 && _buyingStatusLiveData.value != 1) {
                        // This compares against the locally held master gold count, so no request
                        // is sent when the cached balance is too low.
                        if (MasterManager.getMaster().goldCoinCount < it.getPrice()) {
                            // The flag is reset to null right after it is set, so the flow does
                            // not keep holding the shortage event.
                            _insufficientGoldLiveData.value = Event(true)
                            _insufficientGoldLiveData.value = null
                            return
                        }
                        _selectedTransLiveData.value = it
                    }
                }
            }
        }
    }

    /**
     * Opens the seller's home page; the profile source is worked out from the calling screen.
     */
    fun createAvatarListener(userId: Int): OnSingleClickListener {
        return object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                v?.context?.let { FriendHomeUI.startActivity(it, userId, 0, 2) }
            }
        }
    }

    fun createTransTypeClickListener(transType: Int?): OnSingleClickListener {
        return TransTypeClickListener(transType)
    }

    /**
     * Switches the list to the given product type and loads it; a null type does nothing.
     */
    inner class TransTypeClickListener(private val transType: Int?) : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            // For a null type, the elvis return exits before currentPosition changes, so no fetch
            // runs.
            currentPosition = transType ?: return
            fetchTransList()
        }
    }
}
