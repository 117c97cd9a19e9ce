/*
 * Turns a ban duration in seconds into a localized message for login, room-entry and video bans.
 * splitDayOrHour rounds the duration up to whole days, or to whole hours when it is under a day.
 * Each public method then picks the day or hour string resource and fills in that count.
 * forbiddenContent returns the text, and the three show methods show it as a toast with duration
 * 1. When neither count is positive, all four fall back to the day string filled with "5".
 */
package chatroom.accompanyroom

import android.util.Pair
import cn.velmeria.pengpeng.R
import app.toast.ToastUtil
import app.context.AppContext
import java.util.concurrent.TimeUnit

object ForbiddenDurationFormatter {

    @JvmStatic
    fun forbiddenContent(timeSecond: Int): String {
        val dayHour = splitDayOrHour(timeSecond)
        // Only one slot of the pair can be positive because the unused one is -1, so this chain
        // picks days, then hours, then the fallback.
        return if (dayHour.first > 0) {
            AppContext.getFormattedString(R.string.vst_string_login_device_forbidden_content_day, dayHour.first.toString())
        } else if(dayHour.second > 0) {
            AppContext.getFormattedString(R.string.vst_string_login_device_forbidden_content_hour, dayHour.second.toString())
        } else {
            AppContext.getFormattedString(R.string.vst_string_login_device_forbidden_content_day, "5")
        }
    }

    // 不足一天按小时向上取整，否则按天向上取整；未用的一项为 -1
    @JvmStatic
    private fun splitDayOrHour(timeSecond: Int): Pair<Int,Int>{
        // Multiplying by a Long literal makes the product a Long, so large second counts do not
        // overflow Int here.
        val timeMilSeconds = timeSecond * 1_000L
        return when {
            // Example: 5400 s is 5,400,000 ms, under a day; toHours gives 1 and the remainder
            // 1,800,000 is positive, so the result is (-1, 2). For 90000 s the else branch gives 1
            // day with a remainder, so (2, -1); exactly 86400 s gives (1, -1). An input of 0 gives
            // (-1, 0), and negative input gives an hour count of at most 0, so callers take the
            // fallback.
            timeMilSeconds < TimeUnit.DAYS.toMillis(1) -> Pair(-1, TimeUnit.MILLISECONDS.toHours(timeMilSeconds).let { if (timeMilSeconds % TimeUnit.HOURS.toMillis(1) > 0) it + 1 else it }.toInt() )
            else -> Pair(TimeUnit.MILLISECONDS.toDays(timeMilSeconds).let { if (timeMilSeconds % TimeUnit.DAYS.toMillis(1) > 0) it + 1 else it }.toInt(), -1)
        }
    }

    // 帐号登录被禁用
    @JvmStatic
    fun showLoginForbidden(timeSecond: Int){
        val dayHour = splitDayOrHour(timeSecond)
        if (dayHour.first > 0){
            //显示天
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_login_forbidden_content_day, dayHour.first.toString()), 1)
        } else if (dayHour.second > 0){
            //显示小时
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_login_forbidden_content_hour, dayHour.second.toString()), 1)
        } else {
            // Reached for zero or negative durations, where both slots are at most 0.
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_login_forbidden_content_day,
                "5"
            ), 1)
        }
    }

    // 帐号被禁止进入房间
    @JvmStatic
    fun showJoinRoomForbidden(timeSecond: Int) {
        val dayHour = splitDayOrHour(timeSecond)
        if (dayHour.first > 0){
            //显示天
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_join_room_forbidden_content_day, dayHour.first.toString()), 1)
        } else if (dayHour.second > 0){
            //显示小时
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_join_room_forbidden_content_hour, dayHour.second.toString()), 1)
        } else {
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_join_room_forbidden_content_day,
                "5"
            ), 1)
        }
    }

    // 帐号被禁视频
    @JvmStatic
    fun showStartVideoForbidden(timeSecond: Int) {
        val dayHour = splitDayOrHour(timeSecond)
        if (dayHour.first > 0){
            //显示天
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_start_video_forbidden_content_day, dayHour.first.toString()), 1)
        } else if (dayHour.second > 0){
            //显示小时
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_start_video_forbidden_content_hour, dayHour.second.toString()), 1)
        } else {
            ToastUtil.showToastWithDuration(AppContext.getFormattedString(R.string.vst_string_start_video_forbidden_content_day,
                "5"
            ), 1)
        }
    }
}
