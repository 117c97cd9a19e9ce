/*
 * Exposes the room background item flow as LiveData, lets a magic item be appended by required
 * level, and fetches a wealth reward on the IO dispatcher. Appending writes straight into the
 * shared flow's value, so observers of that flow see the new list.
 */
package chatroom.magic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import api.sync.sync

import app.api.HttpResult

import app.chatroom.RoomBgManager

import app.coroutine2.launchSafely

import cn.velmeria.common.torvedor.thread.Dispatcher

import kotlinx.coroutines.Dispatchers

import app.magic.data.MagicListResult
import app.magic.data.WealthItem

import request.MelriToRequests

import app.common.HonorCache

import melrito.GetMelriToResult

class MagicViewModel : ViewModel() {
    private val wealthState = RoomBgManager.getRoomBgApiFlow()
    private val wealthLiveData = wealthState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Read once at construction, so later honor changes are not reflected here.
     */
    private var wealth: Long = HonorCache.getMyHonor().wealth

    fun getWealthLiveData(): LiveData<MagicListResult> {
        return wealthLiveData
    }

    /**
     * If no magic info has this required level, nothing changes.
     */
    fun addMagicItem(level: Int) {
        RoomBgManager.getMagicInfosCopy().find {
            it.requiredLevel == level
        }?.run {
            val id = magicId
            val newList = mutableListOf<WealthItem>()
            // Rebuilds from the manager's current item list, not the last emitted value.
            newList.addAll(RoomBgManager.roomBgApi.getItemList())
            newList.add(WealthItem(id))
            wealthState.value = MagicListResult(newList)
        }
    }

    fun getWealth2(): Long {
        return wealth
    }

    fun getMelriTo(configId: Int, suc:((GetMelriToResult)-> Unit)?) {
        viewModelScope.launchSafely(Dispatchers.IO) {
            (sync<HttpResult<GetMelriToResult>?>("key_get_wealth_reward") {
                MelriToRequests.instance.requestMelriTo(configId)
            } ?: HttpResult<GetMelriToResult>(false)).let {
                // A null result from sync becomes a failed HttpResult, so only success reaches the
                // callback.
                if (it.isSuccess) {
                    val obj = it.`object` as GetMelriToResult
                    // The request ran on IO, so the callback is posted back to the UI thread.
                    Dispatcher.runOnUiThread {
                        suc?.invoke(obj)
                    }
                }
            }
        }
    }
}
