/*
 * Keeps a countdown as a StateFlow exposed as LiveData, decrementing it on each timer tick and
 * destroying the timer once it reaches zero or below.
 */
package family.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import mask.helper.SecondTimer
import app.family2.FamilyBoxRewardBean

class FamilyBoxDialogViewModel : ViewModel() {

    private val timer by lazy { SecondTimer() }

    private val countdown = MutableStateFlow(0.toLong())
    val countdownLive = countdown.asLiveData()
    /**
     * The countdown starts at 0 and is set nowhere here, so callers set it through getCountdown()
     * first; otherwise the first tick gives -1 and stops the timer.
     */
    fun startCountdown() {
        timer.start(object : SecondTimer.Task {
            override fun run() {
                countdown.value--
                if (countdown.value <= 0) {
                    timer.destroy()
                }
            }
        })
    }

    private val boxList = MutableLiveData<List<FamilyBoxRewardBean>>()

    fun getCountdown() = countdown
    fun getBoxList() = boxList

    fun releaseTimer() {
        timer.destroy()
    }
}
