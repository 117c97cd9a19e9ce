/*
 * Publishes the expected-record list from MeetManager and polls for updates every second while the
 * model lives. Each emission from getExpectList() is passed to recordsData, indexed by prologueId
 * in recordMap, and restarts the poller. The poller's ticks call MeetManager.fetchExpectList(),
 * and the results come back through the same source.
 */
package meet.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.meet.model.ExpectRecordCard
import app.meet.model.ExpectRecordStatus
import app.schedule.TaskScheduler
import meet.manager.MeetManager
import java.util.concurrent.ConcurrentSkipListMap

class PublishRecordViewModel : ViewModel() {

    val loadingState = MeetManager.getMeetStateLiveData()

    val recordsData = MediatorLiveData<ExpectRecordStatus>()

    private val recordMap = ConcurrentSkipListMap<Long, ExpectRecordCard>()

    private var timer: TaskScheduler? = null

    init {
        recordsData.addSource(MeetManager.getExpectList()) { status ->
            recordsData.value = status

            recordMap.clear()
            // Cards that share a prologueId collapse to the last one, and the skip-list map keeps
            // entries sorted by id.
            recordMap.putAll(
                status.recordCards
                    .asSequence()
                    .map { it.prologueId to it }
                    .toMap()
            )

            // 每次数据更新时重启定时器
            stopTimer()
            startTimer()
        }
    }

    fun startTimer() {
        if (timer != null) return  // 避免重复启动

        timer = TaskScheduler()
        // Delay 0 makes the first fetch fire immediately after each restart.
        timer?.scheduleAtFixedRate(
            {
                fetchRecords()
            },
            0,
            1000
        )
    }

    fun stopTimer() {
        timer?.shutdown()
        timer?.purge()
        timer = null
    }

    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    fun fetchRecords() {
        MeetManager.fetchExpectList()
    }
}
