/*
 * Holds the state behind the heart card: it requests cp and warm values from
 * GalvaDorCpValueRepository and publishes the results as LiveData. Every response is checked
 * against coupleId, and results from a couple other than the current one are dropped, so callers
 * set coupleId before loading. Values are published with postValue, so callbacks may arrive on any
 * thread, and the view reads them only through the read-only getters. Warm state and warm value
 * events are not loaded here and change only through postWarmState and postWarmValue.
 */
package couple.galvador.heart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import couple.galvador.GalvaDorUI
import couple.galvador.base.GalvaDorBaseViewModel
import couple.galvador.base.GalvaDorViewModelFactory
import app.galvador.GalvaDorGetCpValueResult
import app.galvador.WarmCoupleValue
import app.galvador.WarmCoupleValueWrapper
import couple.galvador2.GalvaDorCpValueRepository
import app.config.Event

class GalvaDorCpValueViewModel : GalvaDorBaseViewModel() {

    private val repository = GalvaDorCpValueRepository()

    /**
     * Starts at 0L, so until a caller sets it, only responses whose cpId is also 0 pass the
     * filters.
     */
    var coupleId = 0L

    private val warmStateLiveData = MutableLiveData<Event<Boolean>>()

    private val warmListLiveData = MutableLiveData<MutableList<WarmCoupleValue>>()

    private val cpValueLiveData = MutableLiveData<Event<GalvaDorGetCpValueResult>>()

    private val warmValueLiveData = MutableLiveData<Event<Int>>()

    fun loadCpValue(userId: Long) {
        // The result is published only to cpValueLiveData, wrapped in an Event.
        repository.getWarmCoupleValue(
            coupleId, userId, object :
                SimpleCPPRequestCallback<GalvaDorGetCpValueResult>() {
                override fun onSuccess(value: GalvaDorGetCpValueResult) {
                    // Ignore results that belong to another couple
                    if (coupleId == value.cpId) {
                        postCpValue(value)
                    }

                }
            })
    }

    fun postWarmList(warmCoupleValueList: MutableList<WarmCoupleValue>) {
        // postValue delivers on the main thread, and if several posts happen before delivery,
        // observers receive only the last list.
        warmListLiveData.postValue(warmCoupleValueList)
    }

    fun loadWarmValues() {
        // Warm values are only queried for house type 1
        if (houseInfo.jumpType == 1) {
            repository.queryWarmCoupleValue(
                coupleId,
                object : SimpleCPPRequestCallback<WarmCoupleValueWrapper>() {
                    override fun onSuccess(value: WarmCoupleValueWrapper) {
                        if (coupleId == value.cpId) {
                            // toMutableList copies the wrapper's list into a new MutableList that
                            // matches the LiveData type.
                            postWarmList(value.cpValueList.toMutableList())
                        }

                    }
                })
        }
    }

    private fun postCpValue(result: GalvaDorGetCpValueResult) {
        cpValueLiveData.postValue(Event(result))
    }

    fun getCpValueLiveData(): LiveData<Event<GalvaDorGetCpValueResult>> = cpValueLiveData

    fun getWarmListLiveData(): LiveData<MutableList<WarmCoupleValue>> = warmListLiveData

    fun getWarmStateLiveData(): LiveData<Event<Boolean>> = warmStateLiveData

    fun getWarmValueLiveData(): LiveData<Event<Int>> = warmValueLiveData


    fun postWarmState(visible: Boolean) {
        warmStateLiveData.postValue(Event(visible))
    }

    fun postWarmValue(value: Int) {
        warmValueLiveData.postValue(Event(value))
    }

    companion object {

        /**
         * Each call builds a new ViewModelProvider, but the owner's store returns the same
         * instance per class, so every use case on one owner shares this state; the owner must be
         * a GalvaDorUI for the factory cast.
         */
        fun getOrCreate(viewModelStoreOwner: ViewModelStoreOwner): GalvaDorCpValueViewModel =
            ViewModelProvider(
                viewModelStoreOwner,
                GalvaDorViewModelFactory(viewModelStoreOwner as GalvaDorUI)
            ).get(GalvaDorCpValueViewModel::class.java)
    }
}
