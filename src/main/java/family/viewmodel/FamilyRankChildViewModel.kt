/*
 * Turns fire-and-forget family requests into LiveData results. Each public method makes sure a
 * MutableLiveData exists for its fixed request code, sends the request through FamilyRequests and
 * returns that LiveData. The ResultHandler, registered with MessageProxy at construction, removes
 * the entry for an incoming message's code and posts msg.obj to it. onCleared drops pending
 * entries and unregisters the handler with the same codes.
 */
package family.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.velmeria.common.torvedor.utils.MessageProxy
import family.model.Extras
import request.FamilyRequests

class FamilyRankChildViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The lazy caches the array from its first read, so registration in init and unregistration in
     * onCleared pass the same array instance.
     */
    private val requestCodesLazy = lazy(RequestCodesProvider)

    /**
     * Holds a LiveData for a request code only while a reply for that code is still pending.
     */
    private val requestList = LinkedHashMap<Int, MutableLiveData<Extras<*>>>()
    private val messageHandler = ResultHandler()


    init {
        MessageProxy.register(getRequestCodes(), messageHandler)
    }

    // Delivers a protocol result to the LiveData waiting for that request code
    private inner class ResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Removing the entry means each LiveData gets one reply. A later call to the same
            // method creates a fresh LiveData. Replies with no pending entry, such as a second
            // reply to one request, stop here.
            val data = requestList.remove(msg.what) ?: return
            data.postValue(msg.obj as Extras<*>)
        }
    }


    fun fetchUserInfo(userId: Int): LiveData<Extras<*>> {
        // When a request with this code is still outstanding, the existing LiveData is reused, so
        // repeated calls before the reply all observe the same single result.
        if (!requestList.containsKey(40780009)) {
            requestList[40780009] = MutableLiveData()
        }
        FamilyRequests.getUserFamilyInfo(userId)
        return requestList[40780009]!!
    }

    fun createFamily(familyName: String, familyAvatar: String, familyNotice: String, familyBackground: String): LiveData<Extras<*>> {
        if (!requestList.containsKey(40780005)) {
            requestList[40780005] = MutableLiveData()
        }
        FamilyRequests.createFamily(familyName, familyAvatar, familyNotice, familyBackground)
        return requestList[40780005]!!
    }

    fun updateFamily(familyID: Int, userName: String, familyName: String, familyAvatar: String, familyNotice: String, familyBackground: String): LiveData<Extras<*>> {
        if (!requestList.containsKey(40780006)) {
            requestList[40780006] = MutableLiveData()
        }
        FamilyRequests.modifyFamilyInfo(familyID, userName, familyName, familyAvatar, familyNotice, familyBackground)
        return requestList[40780006]!!
    }

    fun fetchApplyList(familyId: Int, timeStamp: Long): LiveData<Extras<*>> {
        if (!requestList.containsKey(40780010)) {
            requestList[40780010] = MutableLiveData()
        }
        FamilyRequests.getFamilyApplyList(familyId, timeStamp)
        return requestList[40780010]!!
    }

    fun deleteFamilyApply(familyId: Int, userName: String, userId: Int, peerName: String, optType: Byte): LiveData<Extras<*>> {
        if (!requestList.containsKey(40780011)) {
            requestList[40780011] = MutableLiveData()
        }
        FamilyRequests.dealFamilyApply(familyId, userName, userId, peerName, optType)
        return requestList[40780011]!!
    }


    override fun onCleared() {
        super.onCleared()
        // After clearing, replies that arrive late find no entry and are discarded in
        // handleMessage.
        requestList.clear()
        MessageProxy.unregister(getRequestCodes(), messageHandler)
    }

    // Protocol codes whose results this view model receives
    private object RequestCodesProvider : () -> IntArray {

        override fun invoke(): IntArray {
            return intArrayOf(40780005, 40780006, 40780009,
                    40780010, 40780011)
        }
    }

    private fun getRequestCodes(): IntArray {
        return requestCodesLazy.value
    }
}
