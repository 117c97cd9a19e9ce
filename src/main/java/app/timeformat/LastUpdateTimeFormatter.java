/*
 * Renders elapsed time in whole minutes as just now, minutes, hours or days, using the same
 * thresholds as the friend-list formatter. Output goes through RtlUtils.rtlTimeChange and the
 * non-list string resources.
 */
package app.timeformat;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

class LastUpdateTimeFormatter extends TimeFormatter {

    @Override
    public String format(long time) {
        long gap = System.currentTimeMillis() / 60000 - time / 60000;
        if (gap < 1) {
            return AppContext.getAppContext().getString(R.string.vst_string_common_time_just_now);
        } else if (gap < 60) {
            return RtlUtils.rtlTimeChange(gap, R.string.vst_string_common_time_before_minutes);
        } else if (gap < 60 * 24) {
            return RtlUtils.rtlTimeChange(gap / 60, R.string.vst_string_common_time_before_hours);
        } else if (gap < 60 * 24 * 30) {
            return RtlUtils.rtlTimeChange(gap / (60 * 24), R.string.vst_string_common_time_before_days);
        }
        // Anything from 43,200 minutes (30 days) upward is shown as 30 days.
        return RtlUtils.rtlTimeChange(30, R.string.vst_string_common_time_before_days);
    }
}
