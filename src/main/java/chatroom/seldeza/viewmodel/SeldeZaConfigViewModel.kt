/*
 * Exposes the config result and bet count, which live as shared state flows in RouletteManager's
 * config manager, as LiveData so views can observe them without owning the state.
 */
package chatroom.seldeza.viewmodel

import seldeza.RouletteManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import american.roulette.SeldeZaConfigResult

class SeldeZaConfigViewModel : ViewModel() {
    private val configFlow: MutableStateFlow<SeldeZaConfigResult?> = RouletteManager.configManager.configFlow

    /**
     * asLiveData collects the StateFlow while observed and delivers its current value first, so a
     * new observer gets the latest config, possibly null.
     */
    val configLiveData: LiveData<SeldeZaConfigResult?> = configFlow.asLiveData()

    private val countFlow: MutableStateFlow<Int> = RouletteManager.configManager.betFlow

    val countLiveData: LiveData<Int> = countFlow.asLiveData()

}
