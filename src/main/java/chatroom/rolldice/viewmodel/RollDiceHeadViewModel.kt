/*
 * Holds state for the head area: a position point, and the store controller's balance flow
 * republished as LiveData.
 */
package chatroom.rolldice.viewmodel

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import game.sicbo.SicBoStore

/**
 * 头部界面
 */
class RollDiceHeadViewModel : ViewModel() {

    val position = MutableLiveData<Point>()

    private val rollCount = MutableLiveData<Int>()


    /**
     * 爱心总数
     */
    private val totalFlow = SicBoStore.instance.getController().balance

    /**
     * asLiveData collects the balance flow only while this LiveData has an active observer.
     */
    val total = totalFlow.asLiveData()

}
