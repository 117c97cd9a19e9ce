/*
 * Holds shared couple-house state for screens and reacts to server messages bound by numeric id.
 * createHandlers turns clock-in, duration, rename and clean results into toasts, LiveData posts
 * and calls to loadGalvaDorInfo. loadGalvaDorInfo queries the couple through the repository and
 * publishes the ScheduleInfo. The first successful load also logs a timed event once. Screens
 * observe the LiveData getters, while postStatus and postProgress push one-shot Event values.
 */
package couple.galvador

import analytics.LogHelper2
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.context.AppContext
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import couple.galvador.base.GalvaDorBaseViewModel
import app.galvador.Triple
import app.galvador.ClockInfo2
import app.galvador.CpClockData
import app.galvador.ScheduleInfo
import app.config.Event
import app.room.TimeFormatter
import app.toast.ToastUtil
import java.util.Date

class GalvaDorCommonViewModel : GalvaDorBaseViewModel() {

    /**
     * Minutes, rounded up from the seconds carried by message 40710006.
     */
    private var durationMinutes = 0

    private val repository = GalvaDorCommonRepository()

    private val statusFlag = MutableLiveData<Event<Boolean>>()
    private val progressFlag = MutableLiveData<Event<Boolean>>()
    private val userCardLive = MutableLiveData<UserCard>()
    /**
     * Cleared on the first successful load, so updateStatusOnce logs only once per ViewModel.
     */
    private var needSync = true

    private val houseInfo2 = MutableLiveData<ScheduleInfo>()
    private val pointsLive = MutableLiveData<CpClockData>()
    private val todayFlag = MutableLiveData<Event<Boolean>>()


    /**
     * Each handler receives a message whose arg1 is the result code, with 0 meaning success in
     * every binding here.
     */
    override fun createHandlers(builder: MessageBindingBuilder): MutableList<Pair<Int, ObjectCallback>> {
        return builder.bind(40710010) {
            // Ignored unless both a ClockInfo2 payload and a published ScheduleInfo exist. The
            // handlers then mutate that published object directly.
            val clockInfo = it.obj as ClockInfo2?
            if (clockInfo == null) return@bind
            val houseInfo = houseInfo2.value ?: return@bind
            when (it.arg1) {
                0 -> {
                    if (clockInfo.type == 0) {
                        ToastUtil.showToast(AppContext.getFormattedString(R.string.vst_string_cp_cp_points_add_tip1, clockInfo.points.toString()))
                        // clockTime is in seconds, so it is scaled to milliseconds. For type 0 a
                        // points update tagged "4" is posted only when the clock time is not
                        // today. Other types use tag "5" under the same rule, and both types show
                        // the same toast.
                        if (!TimeFormatter.isSameDay(clockInfo.clockTime * 1000)) {
                            postPointsUpdate(clockInfo, houseInfo, "4")
                        }
                    } else {
                        if (TimeFormatter.isSameDay(clockInfo.clockTime * 1000)) {
                            ToastUtil.showToast(
                                AppContext.getFormattedString(
                                    R.string.vst_string_cp_cp_points_add_tip1,
                                    clockInfo.points.toString()
                                )
                            )
                        } else {
                            ToastUtil.showToast(AppContext.getFormattedString(R.string.vst_string_cp_cp_points_add_tip1, clockInfo.points.toString()))
                            postPointsUpdate(clockInfo, houseInfo, "5")
                        }
                    }
                    loadGalvaDorInfo()
                    // Sets level on the object already held in houseInfo2 without posting it, so
                    // observers are not notified of this change.
                    houseInfo.level = 0
                }

                1020055 -> {
                    houseInfo.level = 0
                }
            }
            // Runs for every result code, including failures. A clockTime of 0 also counts as
            // today.
            if (isToday(clockInfo.clockTime)) {
                todayFlag.postValue(Event(true))
            }
        }.bind(40710006) {
            if (it.arg1 != 0) return@bind
            val bean = it.obj as Triple
            if (houseInfo.userId == bean.first && houseInfo.otherUserId == bean.second) {
                // Only applies when the pair matches in this order. For example, 61 seconds
                // becomes ceil(1.0167) = 2 minutes.
                durationMinutes = Math.ceil(bean.third / 60.0).toInt()
            }
        }.bind(40710015) {

            when (it.arg1) {
                0 -> {
                    loadGalvaDorInfo()
                    ToastUtil.showToastRes(R.string.vst_string_cp_name_modify_success)
                }

                1020047 -> {
                    ToastUtil.showToastRes(R.string.vst_string_common_contain_sensitive_word)
                }

                else -> {
                    ToastUtil.showToastRes(R.string.vst_string_cp_edit_cp_house_name_failed)
                }
            }
        }.bind(40710016) {
            when (it.arg1) {
                0 -> {
                    loadGalvaDorInfo()
                }
                1020056 -> {
                    loadGalvaDorInfo()
                    ToastUtil.showToastRes(R.string.vst_string_cp_other_has_clean)
                }
                else -> ToastUtil.showToastRes(R.string.common_operate_fail)
            }
        }.bindings
    }

    private fun postPointsUpdate(clockInfo: ClockInfo2, houseInfo: ScheduleInfo, hintTag: String) {
        // Decrements groupSize in place, never below zero. For example, 3 becomes 2 and 2 is
        // posted, while 0 stays 0 and 0 is posted.
        val decValue = if (houseInfo.groupSize > 0) --houseInfo.groupSize else houseInfo.groupSize
        val bean = CpClockData(hintTag, clockInfo.clockTime, decValue)
        pointsLive.postValue(bean)
    }


    private fun isToday(timestamp: Long): Boolean {
        // A zero timestamp is treated as today. Otherwise the seconds are turned into a date and
        // compared with now as yyyy-MM-dd strings.
        if (timestamp == 0L) return true
        val today = System.currentTimeMillis()
        return DateUtil.parseString(Date(timestamp * 1000), "yyyy-MM-dd") ==
                DateUtil.parseString(Date(today), "yyyy-MM-dd")
    }


    fun loadGalvaDorInfo() {
        repository.queryCouple(houseInfo.userId, houseInfo.otherUserId, object : SimpleCPPRequestCallback<ScheduleInfo>() {
            override fun onSuccess(result: ScheduleInfo) {
                // Drops replies whose width does not equal houseInfo.userId, so a reply for
                // another couple is never published.
                if (result.width != houseInfo.userId) {
                    return
                }
                postHouseInfo(result)
                updateStatusOnce(result.timestamp)
            }
        })
    }

    private fun updateStatusOnce(timestamp: Long) {
        if (!needSync) return
        needSync = false
        // jumpType 0 logs with 1, and any other value logs with 0.
        if (houseInfo.jumpType == 0){
            LogHelper2.logTimedEvent(timestamp, 1)
        } else {
            LogHelper2.logTimedEvent(timestamp, 0)
        }
    }

    private fun postHouseInfo(result: ScheduleInfo) {
        houseInfo2.postValue(result)
    }

    fun postStatus(running: Boolean) {
        statusFlag.postValue(Event(running))
    }

    fun getStatusFlag(): LiveData<Event<Boolean>> = statusFlag

    fun postProgress(visible: Boolean) {
        progressFlag.postValue(Event(visible))
    }

    fun getProgressFlag(): LiveData<Event<Boolean>> = progressFlag

    fun getHouseInfo2(): LiveData<ScheduleInfo> = houseInfo2

    fun requestUpdate() {
        // No callback is passed, so any result must arrive some other way; nothing in this class
        // handles it.
        repository.trackCouple(houseInfo.userId, houseInfo.otherUserId)
    }

    /**
     * Returned as MutableLiveData, so callers can also post into these streams.
     */
    fun getPointsLive(): MutableLiveData<CpClockData> = pointsLive

    fun getTodayFlag(): MutableLiveData<Event<Boolean>> = todayFlag
}
