/*
 * Limit setting with an id, a time limit, a type and an optional title. getLimitText turns the
 * type and time limit into localized text, and getTitle falls back to that text when no title is
 * set.
 */
package app.config.model;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import app.log.Log2;
import cn.velmeria.pengpeng.R;

public class DaodaoLimit {

    private int id;
    private int timeLimit;
    private int limitType;
    private String title;

    public DaodaoLimit(int id, int timeLimit, int limitType, String title) {
        this.id = id;
        this.timeLimit = timeLimit;
        this.limitType = limitType;
        this.title = title;
    }

    /**
     * Checks run in order: type 1 wins over any time value, then 65535 and 0 are special values,
     * then values below 60 show seconds only. Larger values show whole minutes plus any remainder
     * in seconds, e.g. 125 gives the minute string for 2 followed by the second string for 5,
     * while 120 gives only the minute string.
     */
    public String getLimitText(Context context) {
        if (getLimitType() == 1) {
            return context.getString(R.string.vst_string_chat_room_daodao_limit_only_speaker);
        } else if (getTimeLimit() == 65535) {
            return context.getString(R.string.vst_string_chat_room_daodao_disable_daodao);
        } else if (getTimeLimit() == 0) {
            return context.getString(R.string.chat_room_daodao_time_limit_cancel);
        } else if (getTimeLimit() < 60) {
            return context.getString(R.string.chat_room_daodao_time_limit_second, getTimeLimit());
        } else {
            String times = context.getString(R.string.chat_room_daodao_time_limit_minute, getTimeLimit() / 60);
            if (getTimeLimit() % 60 != 0) {
                times += context.getString(R.string.chat_room_daodao_time_limit_second, getTimeLimit() % 60);
            }
            return times;
        }
    }

    /**
     * A null or empty title is replaced by the generated text, built with the application context.
     */
    public String getTitle() {
        String title = this.title;
        if (TextUtils.isEmpty(title)) {
            title = getLimitText(AppContext.getAppContext());
        }
        if (getTimeLimit() == 65535) {
            Log2.error("TuwenLimitTable", "get disable daodao title is " + title);
        }
        return title;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getLimitType() {
        return limitType;
    }
}
