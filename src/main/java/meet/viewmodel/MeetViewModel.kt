/*
 * Mirrors meet state from MeetManager and keeps a per-second countdown of the expected recording
 * progress. Each new status from MeetManager's expect list is stored in an atomic reference shared
 * with a background ticker, which lowers curProgress by one each second and posts the result. When
 * the progress reaches zero, or no status is held, the ticker stops itself and calls finishMeet on
 * the main thread. finishMeet clears loading and refetches the expect list, whose next emission
 * can start a new countdown.
 */
package meet.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event
import app.meet.model.ExpectRecordStatus
import app.schedule.TaskScheduler
import meet.manager.MeetManager
import request.MeetRequests
import roomlabel.RoomLabelWrap
import java.util.concurrent.atomic.AtomicReference

class MeetViewModel : ViewModel() {
    var meetInfo: RoomLabelWrap? = null
    var token: String = ""
    var total: Int = 0
    var pageIndex: Int = 0
    var pageSize: Int = 0
    var keyword: String? = ""

    val loadingState: MutableLiveData<Boolean> =
        MeetManager.getMeetStateLiveData()

    val meetState = MeetManager.roomLive

    private val enableState =
        MeetManager.getSwitchEnabled()

    val eventLiveData = MutableLiveData<Event<Boolean?>?>()

    private val errorEvent = MutableLiveData<Event<Boolean?>?>()

    private val countdownData = MediatorLiveData<ExpectRecordStatus>()

    private val currentCountdown = AtomicReference<ExpectRecordStatus?>()
    private var timer: TaskScheduler? = null

    init {
        timer = TaskScheduler()
        // Every emission from MeetManager.getExpectList() replaces the countdown. A non-empty card list
        // restarts the ticker, so counting resumes from the new progress.
        countdownData.addSource(MeetManager.getExpectList()) { status ->
            currentCountdown.set(status)
            // An empty card list leaves a running ticker alone, and it counts down from the status
            // just stored.
            if (status.recordCards.isNotEmpty()) {
                stopTimer()
                startTimer()
            }
            countdownData.value = status
        }
    }

    // Counts the progress down once per second and finishes the meet when it reaches zero.
    private fun startTimer() {
        // A fresh scheduler is needed because stopTimer shut the previous one down.
        timer = TaskScheduler()
        timer?.scheduleAtFixedRate(
            {
                val status = currentCountdown.get()
                if (status != null && status.curProgress > 0) {
                    val newStatus = status.copy(curProgress = status.curProgress - 1)
                    // If the source stored a newer status between get and here, this tick is
                    // dropped so that status is not overwritten. From 3 the ticks post 2, 1 and 0,
                    // and the next tick takes the else branch.
                    if (currentCountdown.compareAndSet(status, newStatus)) {
                        countdownData.postValue(newStatus)
                    }
                } else {
                    stopTimer()
                    // finishMeet sets LiveData with value, which must run on the main thread, so
                    // it is posted rather than called from the ticker thread.
                    Handler(Looper.getMainLooper()).post { finishMeet() }
                }
            },
            0,
            1000
        )
    }

    private fun stopTimer() {
        timer?.shutdown()
        timer?.purge()
        timer = null
    }

    /**
     * Only meetInfo and token are cleared; the paging fields and keyword keep their values.
     */
    fun reset() {
        meetInfo = null
        token = ""
    }

    fun finishMeet() {
        loadingState.value = false
        MeetManager.fetchExpectList()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticker so it does not keep posting after the ViewModel is gone.
        stopTimer()
    }

    fun release() {
        MeetRequests.queryMeetExpectSetting()
    }
}
