/*
 * Receives family combat-point rank results as messages through MessageProxy and forwards them to
 * LiveData. The handler is registered at construction and unregistered in onCleared.
 * requestRankList creates the LiveData before sending the request, and the handler drops messages
 * whose type has no LiveData.
 */
package family.viewmodel

import android.os.Handler
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.velmeria.common.torvedor.utils.MessageProxy
import family.model.Extras
import request.FamilyRequests

/**
 * 排行榜小列表接收数据viewmodel
 */
class FamilyRankChildListViewModel : ViewModel() {
    private val listTypes by lazy { intArrayOf(40780013) }
    var listType = 0
    private var mRequestList = LinkedHashMap<Int, MutableLiveData<Extras<*>>>()
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * view model.
     */
    private var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val liveData = mRequestList[msg.what] ?: return
            val data = msg.obj as Extras<*>
            when (msg.what) {
                40780013 -> {
                    // Only results whose listType equals this view model's listType (0 by default)
                    // are posted; all others are dropped.
                    if (data.listType == listType) liveData.postValue(data)
                }
                else -> liveData.postValue(data)
            }
        }
    }

    init {
        MessageProxy.register(listTypes, handler)
    }

    fun requestRankList(familyId: Int, dateLines: Long): LiveData<Extras<*>> {
        if (!mRequestList.containsKey(40780013)) mRequestList[40780013] = MutableLiveData()
        FamilyRequests.getFamilyCombatPointRank(familyId,dateLines)
        return mRequestList[40780013]!!
    }

    override fun onCleared() {
        super.onCleared()
        mRequestList.clear()
        MessageProxy.unregister(listTypes, handler)
    }
}
