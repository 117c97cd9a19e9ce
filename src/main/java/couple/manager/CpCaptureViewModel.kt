/*
 * Fetches a ScheduleInfo for a login id and drives a ticking elapsed-time counter from it.
 * requestInfo publishes the info, then starts a TaskScheduler that adds one to offsetX each
 * second. Each tick splits the total into days, hours, minutes and seconds and posts them to four
 * LiveData. Each accepted response cancels any earlier timer before creating a new one. The owner
 * calls cancelTimer to stop ticking.
 */
package couple.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import couple.galvador.GalvaDorCommonRepository
import app.galvador.ScheduleInfo
import app.schedule.TaskScheduler

class CpCaptureViewModel : ViewModel() {
    private val days = MutableLiveData(0)
    private val hours = MutableLiveData(0)
    private val minutes = MutableLiveData(0)
    private val seconds = MutableLiveData(0)

    private var timer: TaskScheduler? = null

    private val request = GalvaDorCommonRepository()

    val infoLiveData = MutableLiveData<ScheduleInfo>()
    fun getDaysLiveData(): MutableLiveData<Int> {
        return days
    }

    fun getHoursLiveData(): MutableLiveData<Int> {
        return hours
    }

    fun getMinutesLiveData(): MutableLiveData<Int> {
        return minutes
    }

    fun getSecondsLiveData(): MutableLiveData<Int> {
        return seconds
    }

    fun requestInfo(phoneLoginId: Int) {
        request.queryCouple(phoneLoginId, 0, object : SimpleCPPRequestCallback<ScheduleInfo>() {
            override fun onSuccess(scheduleInfo: ScheduleInfo) {
                // A response whose width differs from the requested id is dropped: no info is
                // posted and no timer is started.
                if (scheduleInfo.width != phoneLoginId) return

                infoLiveData.postValue(scheduleInfo)

                var i = scheduleInfo.offsetX

                cancelTimer()

                // Counts the elapsed seconds up once a second and splits them into days, hours, minutes and seconds
                timer = TaskScheduler()
                timer!!.scheduleAtFixedRate({
                    // The counter is incremented before posting, so the first tick, which runs
                    // with no delay, already shows offsetX + 1.
                    i++
                    val des = i
                    // Example: i = 90061 gives 90061 / 86400 = 1 day, 3661 / 3600 = 1 hour, 61 /
                    // 60 = 1 minute and 1 second.
                    val days = des / (3600 * 24)
                    val hours = des % (3600 * 24) / 3600
                    val min = des % 3600 / 60
                    val sec = des % 60
                    seconds.postValue(sec)
                    minutes.postValue(min)
                    this@CpCaptureViewModel.hours.postValue(hours)
                    this@CpCaptureViewModel.days.postValue(days)
                }, 0L, 1000L)
            }
        })
    }

    fun cancelTimer() {
        timer?.apply {
            shutdown()
            purge()
            // Clearing the field lets a later call create a fresh scheduler. With no timer
            // running, the call does nothing.
            timer = null
        }
    }
}
