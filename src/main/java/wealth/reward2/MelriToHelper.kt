/*
 * Builds wealth-level reward resource URLs from the server's resource base and formats countdowns
 * as zero-padded days, hours, minutes and seconds.
 */
package wealth.reward2

import app.config.ServerConfig
import app.context.AppContext
import cn.velmeria.pengpeng.R

object MelriToHelper {

    fun buildIconUrl(path: String): String {
        // An empty path is returned as is rather than turned into a bare directory URL.
        if (path.isEmpty()){
            return path
        }
        return ServerConfig.getResourceBaseUrl() + "/wealth_level_reward/icon/1/" + path

    }

    fun buildImageUrl(path: String): String {
        if (path.isEmpty()){
            return path
        }
        return ServerConfig.getResourceBaseUrl() + "/wealth_level_reward/image/1/" + path

    }

    private val TIME_STR: String? = AppContext.getString(R.string.vst_string_wealth_reward_time_str)
    /**
     * For example, 90061 seconds gives day 1, hour 1, minute 1 and second 1, each padded to "01".
     * TIME_STR is read once when the object loads and must take four string arguments.
     */
    fun formatDuration(totalSeconds: Int): String {
        //one day 1440min 86400s
        val day = totalSeconds / 86400
        val dayStr = if (day < 10) "0$day" else day.toString()

        val hour = totalSeconds % 86400 / 3600
        val hourStr = if (hour < 10) "0$hour" else hour.toString()

        val minute =  totalSeconds % 3600 / 60
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()

        val second =  totalSeconds % 60
        val secondStr = if (second < 10) "0$second" else second.toString()
        return java.lang.String.format(TIME_STR!!, dayStr, hourStr, minuteStr, secondStr)
    }

}
