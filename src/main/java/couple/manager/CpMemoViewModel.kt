/*
 * Backs a couple memo screen by paging memo events from the server, giving each a day label and an
 * HH:mm time, building three summary lines, filling four usage-limit strings and running an
 * elapsed-time counter that ticks once a second. Each network callback changes a private backing
 * list or counter and then posts a copy or new value through the matching LiveData. Paging keeps
 * its state in cursor, requestedCursor and hasMore, and loadMemos with loadMore false starts again
 * from the first page. startTimer replaces any counter already running, and cancelTimer stops it.
 */
package couple.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.GalvaDorApi
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.withu.manager.WithuRequest
import cn.velmeria.withu.model.WithuCard
import common.ui.UserDisplayHelper
import couple.galvador.GalvaDorCommonRepository
import app.galvador.GalvaDorMessage
import app.galvador.CpMemo
import app.galvador.CpValueLimit
import app.galvador.ScheduleInfo
import java.util.Date
import app.schedule.TaskScheduler
import app.common.UserCardManager

class CpMemoViewModel : ViewModel() {
    private val memos = ArrayList<GalvaDorMessage>()
    val memosLiveData: MutableLiveData<List<GalvaDorMessage>> = MutableLiveData(memos)

    private val infoItems = ArrayList<CpMemo>()
    val infoItemsLiveData: MutableLiveData<List<CpMemo>> = MutableLiveData(infoItems)

    private val days = MutableLiveData(0)
    private val hours = MutableLiveData(0)
    private val minutes = MutableLiveData(0)
    private val seconds = MutableLiveData(0)

    /**
     * Each stat shows "-/-" until loadStats receives a limit of the matching type.
     */
    val secondStatLiveData: MutableLiveData<String> = MutableLiveData("-/-")
    val firstStatLiveData: MutableLiveData<String> = MutableLiveData("-/-")
    val thirdStatLiveData: MutableLiveData<String> = MutableLiveData("-/-")
    val fourthStatLiveData: MutableLiveData<String> = MutableLiveData("-/-")

    private val request = GalvaDorCommonRepository()

    private var timer: TaskScheduler? = null

    /**
     * cursor is the next page position returned by the server, and requestedCursor is the position
     * most recently sent. When the two are equal, a load-more call is dropped.
     */
    private var cursor = 0L
    private var requestedCursor = 0L
    private var hasMore = true

    private val timeZoneOffset = 8 * 60 * 60 * 1000
    private val dayMillis = 24 * 60 * 60 * 1000L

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

    fun isHasMore(): Boolean {
        return hasMore
    }

    /**
     * Both fields start at 0, so a load-more call before any first load returns at once. A failed
     * request leaves cursor unchanged, so further load-more calls are dropped until a fresh load
     * runs.
     */
    fun loadMemos(phoneLoginId: Long, loadMore: Boolean) {
        if (!loadMore) {
            cursor = 0
        } else {
            if (requestedCursor == cursor) return
        }

        requestedCursor = cursor

        GalvaDorApi.getMsgEvents(
            phoneLoginId,
            requestedCursor
        ) { result ->
            if (result.isSuccess && result.`object` != null) {
                // A missing cursor falls back to 0, which is the first-page position.
                cursor = (result.extraData as Long?) ?: 0L
                hasMore = !result.isEnd

                if (!loadMore) {
                    memos.clear()
                }

                // Starting from the last label already in the list means a page boundary in the
                // middle of a day does not begin a new group.
                var lastLabel = if (memos.isEmpty()) "" else memos[memos.size - 1].label

                for (src in result.`object` as List<CpMemo>) {
                    val message = GalvaDorMessage(
                        src.userId,
                        src.content,
                        src.insertDt
                    )

                    // idText is only set inside the callback. It uses the display name when a card
                    // is returned, or else the bare numeric id.
                    UserDisplayHelper.queryUserInfo(
                        src.userId,
                        { user: UserCard?, honorInfo: UserHonor? ->
                            message.idText = if (user != null) {
                                UserDisplayHelper.getDisplayName(
                                    src.userId,
                                    user
                                )
                            } else {
                                src.userId.toString()
                            }
                        }, 2
                    )


                    // insertDt is in seconds and Date needs milliseconds.
                    val timestamp = src.insertDt * 1000
                    val date = Date(timestamp)
                    val currentTimeMillis = System.currentTimeMillis()
                    // Difference in calendar days between now and the memo, counted in UTC+8
                    var diff = (currentTimeMillis + timeZoneOffset) / dayMillis -
                            (timestamp + timeZoneOffset) / dayMillis
                    // The day count ignores the hour. A memo at 23:30 and a "now" of 00:10 the
                    // next day, both UTC+8, give diff 1 and are labelled yesterday.
                    if (diff == 0L) {
                        message.label = AppContext.getString(R.string.vst_string_common_today)
                    } else if (diff == 1L) {
                        message.label = AppContext.getString(R.string.vst_string_common_yesterday)
                    } else {
                        val now = Date(currentTimeMillis)
                        val dateYear: String = DateUtil.getYear(date).toString()
                        val nowYear: String = DateUtil.getYear(now).toString()
                        // Older memos show the month and day when they fall in the current year,
                        // or else the full date.
                        if (nowYear == dateYear) {
                            message.label = DateUtil.parseString(
                                date,
                                AppContext.getString(R.string.common_date_format_month_day)
                            )
                        } else {
                            message.label = DateUtil.parseString(
                                date,
                                AppContext.getString(R.string.common_date_format_year_month_day)
                            )
                        }
                    }

                    val timeText = DateUtil.parseString(date, "HH:mm")
                    message.extra = timeText

                    val isNewLabel = lastLabel != message.label
                    // selected marks the first message of each label group. Labels today, today,
                    // yesterday give true, false, true.
                    message.selected = isNewLabel

                    memos.add(message)

                    lastLabel = message.label
                }

                // A copy is posted so observers never hold the list this method keeps changing.
                memosLiveData.postValue(ArrayList(memos))
            }
        }
    }

    fun buildInfoItems(user: WithuCard?, time: Int) {
        // A null user returns before clearing, so the earlier items stay posted.
        user ?: return

        infoItems.clear()

        val infoFormat = AppContext.getFormattedString(
            R.string.vst_string_cp_bind,
            DateUtil.parseString(
                Date(time * 1000L),
                AppContext.getString(R.string.vst_string_date_simple_ymd)
            ),
            UserDisplayHelper.getDisplayName(
                MasterManager.getMasterId(),
                UserCardManager.getMasterCard()
            ),
            UserDisplayHelper.getDisplayName(
                user.accompanyID,
                UserCardManager.getOrCreateCard(
                    user.accompanyID
                )
            )
        )
        // The insertDt of 0 is never read here, because these items carry only their text.
        infoItems.add(CpMemo(user.accompanyID, infoFormat, 0L))

        val infoCall = AppContext.getFormattedString(
            R.string.vst_string_cp_other_voice_an,
            user.callDur / 60
        )
        infoItems.add(CpMemo(user.accompanyID, infoCall, 0L))

        val infoSendMsg = AppContext.getFormattedString(
            R.string.vst_string_cp_send_message_count,
            user.smsTimes
        )
        infoItems.add(CpMemo(user.accompanyID, infoSendMsg, 0L))

        infoItemsLiveData.postValue(ArrayList(infoItems))
    }

    fun startTimer(userId: Int) {
        request.queryCouple(userId, 0, object : SimpleCPPRequestCallback<ScheduleInfo>() {
            override fun onSuccess(scheduleInfo: ScheduleInfo) {
                // A response whose width does not match the requested user is ignored and starts
                // no counter.
                if (scheduleInfo.width != userId) return

                // offsetX is the starting count in seconds. It is incremented before each post, so
                // the first post shows offsetX + 1.
                var i = scheduleInfo.offsetX

                // Stopping the old counter first keeps two tasks from posting to the same
                // LiveData.
                cancelTimer()

                // Counts the elapsed seconds up once a second and splits them into days, hours, minutes and seconds
                timer = TaskScheduler()
                timer!!.scheduleAtFixedRate({
                    i++
                    val des = i
                    // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
                    val days = des / (3600 * 24)
                    val hours = des % (3600 * 24) / 3600
                    val min = des % 3600 / 60
                    val sec = des % 60
                    seconds.postValue(sec)
                    minutes.postValue(min)
                    this@CpMemoViewModel.hours.postValue(hours)
                    this@CpMemoViewModel.days.postValue(days)
                }, 0L, 1000L)
            }
        })
    }

    /**
     * Does nothing when no counter is set. Clearing the field lets a later startTimer create a new
     * one.
     */
    fun cancelTimer() {
        timer?.apply {
            shutdown()
            purge()
            timer = null
        }
    }

    fun loadStats(userId: Long) {
        request.queryCpValueLimit(
            userId,
            object : SimpleCPPRequestCallback<List<CpValueLimit>>() {
                override fun onSuccess(cpValueLimits: List<CpValueLimit>) {
                    for (cpValueLimit in cpValueLimits) {
                        val str = "${cpValueLimit.curCnt}/${cpValueLimit.limitCnt}"
                        // limitType 0 to 3 each fill their own stat, and any other type is
                        // skipped.
                        when (cpValueLimit.limitType) {
                            0 -> thirdStatLiveData.postValue(str)
                            1 -> firstStatLiveData.postValue(str)
                            2 -> fourthStatLiveData.postValue(str)
                            3 -> secondStatLiveData.postValue(str)
                        }
                    }
                }
            })
    }

    fun fetchAccompanyInfo(userId: Int) {
        WithuRequest.getAccompanyInfo(userId)
    }
}
