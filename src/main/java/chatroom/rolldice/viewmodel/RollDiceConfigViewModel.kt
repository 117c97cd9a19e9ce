/*
 * Republishes the sicbo config and bet flows from the SicBoStore result holder as LiveData, so
 * views can observe them without reading the store.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import game.sicbo.SicBoStore

/**
 * @Description 博饼控制类
 */
class RollDiceConfigViewModel : ViewModel() {

    private val configFlow = SicBoStore.instance.getResultHolder().sicboConfig

    val config = configFlow.asLiveData()


    private val countFlow = SicBoStore.instance.getResultHolder().bet

    val count = countFlow.asLiveData()

}
