package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    /**
     * The time, in milliseconds since the epoch, written with the given format.
     */
    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
