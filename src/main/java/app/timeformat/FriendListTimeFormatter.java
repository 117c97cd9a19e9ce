/*
 * Renders how long ago a timestamp was as just now, minutes, hours or days, capped at 30 days,
 * using RtlUtils.rtlTimeChangeString with the friend-list string resources.
 */
package app.timeformat;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

public class FriendListTimeFormatter extends TimeFormatter {

    @Override
    public String format(long time) {
        // Both sides are truncated to whole minutes first, so 12:00:59 and 12:01:00 already count
        // as 1 minute. A future time gives a negative gap and reads as just now.
        long gap = System.currentTimeMillis() / 60000 - time / 60000;
        if (gap < 1) {
            return AppContext.getAppContext().getString(R.string.vst_string_common_time_just_now);
        } else if (gap < 60) {
            return RtlUtils.rtlTimeChangeString(gap, R.string.vst_string_common_time_before_minutes_list);
        } else if (gap < 60 * 24) {
            return RtlUtils.rtlTimeChangeString(gap / 60, R.string.vst_string_common_time_before_hours_list_an);
        } else if (gap < 60 * 24 * 30) {
            return RtlUtils.rtlTimeChangeString(gap / (60 * 24), R.string.vst_string_common_time_before_days_list);
        }
        return RtlUtils.rtlTimeChangeString(30, R.string.vst_string_common_time_before_days_list);
    }
}
