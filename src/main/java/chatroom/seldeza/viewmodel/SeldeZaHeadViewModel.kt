/*
 * Lets views observe the amount held in RouletteManager's shared view model as LiveData, and holds
 * a point that the view sets and observes itself.
 */
package chatroom.seldeza.viewmodel

import seldeza.RouletteManager
import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class SeldeZaHeadViewModel : ViewModel() {

    val pointLiveData: MutableLiveData<Point> = MutableLiveData()

    private val integerLiveData = MutableLiveData<Int>()

    private val longFlow: MutableStateFlow<Long> = RouletteManager.viewModel.amountFlow

    /**
     * Read-only view: the amount changes only through the shared flow, so each observer here sees
     * whatever that flow currently holds.
     */
    val longLiveData: LiveData<Long> = longFlow.asLiveData()

}
