/*
 * Loads the leave messages for one id and exposes them as LiveData. setUserId must be called
 * before loadBarrages, and replies for any other id are ignored.
 */
package couple.galvador.house.barrage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.galvador.CheckCoupleMessageResult
import app.galvador.GalvaDorLeaveMsg
import app.couple.GalvaDorBarrageRepository
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import couple.galvador.GalvaDorUI
import couple.galvador.base.GalvaDorBaseViewModel
import couple.galvador.base.GalvaDorViewModelFactory

class GalvaDorBarrageViewModel : GalvaDorBaseViewModel() {
    companion object {
        /**
         * The owner must also implement GalvaDorUI, or the cast throws ClassCastException. The same
         * owner gets the same instance back from its ViewModelStore.
         */
        fun getInstance(viewModelStoreOwner: ViewModelStoreOwner): GalvaDorBarrageViewModel {
            val viewModelProvider = ViewModelProvider(
                    viewModelStoreOwner,
                    GalvaDorViewModelFactory(
                            viewModelStoreOwner as GalvaDorUI
                    )
            )
            return viewModelProvider.get(GalvaDorBarrageViewModel::class.java)
        }
    }

    /**
     * 0 means no id is set, and loadBarrages skips the request then.
     */
    private var userId: Long = 0L
    private val request = GalvaDorBarrageRepository()
    private val barrageList = MutableLiveData<List<GalvaDorLeaveMsg>>()

    fun loadBarrages() {
        if (hasUserId()) {
            request.checkCoupleMessage(getUserId(), object : SimpleCPPRequestCallback<CheckCoupleMessageResult>() {
                override fun onSuccess(result: CheckCoupleMessageResult) {
                    // The id is compared at reply time. If setUserId(5) is followed by
                    // setUserId(7) before the reply arrives, a result with cpId 5 is dropped.
                    if (result.cpId == getUserId()) {
                        postBarrages(result.msgList)
                    }
                }
            })
        }
    }

    private fun hasUserId() = getUserId() != 0L

    private fun postBarrages(list: List<GalvaDorLeaveMsg>) {
        // postValue can be called off the main thread, and observers get the value on the main
        // thread. If several values are posted before delivery, only the latest is kept.
        barrageList.postValue(list)
    }

    fun getBarrageList(): LiveData<List<GalvaDorLeaveMsg>> = barrageList

    fun getUserId() = userId

    fun setUserId(userId: Long) {
        this.userId = userId
    }
}
