/*
 * Holds the trading screen's sell state as StateFlows and exposes each to views as LiveData. The
 * selected item, an in-progress flag and a confirmation flag combine into whether submitting is
 * allowed. sellItem runs the request on an IO coroutine. On success it clears the selection, shows
 * a toast either way and then resets the in-progress flag. Click listeners only emit events.
 */
package trading

import trans.TransItem
import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import api.sync.sync
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import app.config.Event
import app.coroutine2.launchSafely
import app.gift.GiftLocker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import request.TransactionRequest
import app.toast.ToastUtil

class SellViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * Null means nothing is selected.
   */
  private val selectedItem = MutableStateFlow<GiftLocker?>(null)
  val selectedItemLive = selectedItem.asLiveData()

  private val sellTrigger = MutableStateFlow(Event(false))
  val sellTriggerLive = sellTrigger.asLiveData()

  /**
   * Blocks a second sale while a request is pending.
   */
  private val sellInProgress = MutableStateFlow(false)
  val sellInProgressLive = sellInProgress.asLiveData()

  private val dialogVisible = MutableStateFlow(Event(false))
  val dialogVisibleLive = dialogVisible.asLiveData()

  private val confirmed = MutableStateFlow(false)

  // 已选物品、未在出售中且已确认时才可提交
  private val submitEnable: Flow<Boolean> = combineTransform(selectedItem, sellInProgress, confirmed) { product, inProgress, isConfirmed ->
    emit((product?.lockerId ?: 0L) != 0L && !inProgress && isConfirmed)
  }
  /**
   * Example: a lockerId of 5, not in progress and confirmed gives true. A null item, a lockerId of
   * 0 or a pending sale gives false.
   */
  val submitEnableLive = submitEnable.asLiveData()

  fun sellItem(lockerId: Int, productId: Int, count: Int) {
    // A zero id, zero count or a sale already running makes the call a no-op.
    if (lockerId == 0 || productId == 0 || count == 0 || sellInProgress.value) {
      return
    }
    // The flag is set before launching, so repeated calls during the request stop at the check
    // above.
    sellInProgress.value = true
    // This is a standalone scope and is not cancelled when the view model is cleared.
    CoroutineScope(Job() + Dispatchers.IO).launchSafely {
      // The request is run through sync with a key containing the master id and a 15000 ms
      // timeout.
      val result = sync<Pair<Int, TransItem?>?>(
        "sellTransItem${MasterManager.getMasterId()}",
        timeout = 15000L
      ) { TransactionRequest.sellItem(lockerId, productId, count) }
      // A null result or a nonzero first value counts as failure. For example, (0, item) succeeds
      // and (1, null) fails.
      if (result == null || result.first != 0) {
        ToastUtil.showToastRes(R.string.vst_string_trading_sell_fail)
      } else {
        selectedItem.emit(null)
        ToastUtil.showToastRes(R.string.vst_string_farm_trading_sell_success_tip)
      }
      // The flag is reset on both paths, so submitEnable can turn true again.
      sellInProgress.emit(false)
    }
  }

  val confirmClickListener = object : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
      sellTrigger.value = Event(true)
    }
  }

  val dialogClickListener = object : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
      dialogVisible.value = Event(true)
    }
  }

  val clearClickListener = object : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
      selectedItem.value = null
    }
  }

  /**
   * A new pick also emits a hidden-dialog event.
   */
  fun selectProduct(item: GiftLocker) {
    selectedItem.value = item
    dialogVisible.value = Event(false)
  }

  fun setConfirmed(chosen: Boolean) {
    confirmed.value = chosen
  }
}
