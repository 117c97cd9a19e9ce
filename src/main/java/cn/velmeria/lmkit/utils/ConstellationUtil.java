package cn.velmeria.lmkit.utils;

import java.util.Calendar;
import java.util.Date;

/** Western zodiac sign (constellation) of a birthday. */
public final class ConstellationUtil {

    /** Sign names in id order: id 1 is Aries, id 12 is Pisces. */
    private static final String[] NAMES = {
            "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"
    };

    /** First day of each sign that starts in month i (January..December): the sign id starting then. */
    private static final int[] START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /** Sign id that starts in month i on START_DAY[i]: Aquarius on January 20, ... */
    private static final int[] START_ID = {11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private ConstellationUtil() {
    }

    /** The sign name of {@code date}, or "" for null. */
    public static String get(Date date) {
        int id = getId(date);
        return id == 0 ? "" : NAMES[id - 1];
    }

    /** The sign id (1 Aries .. 12 Pisces) of {@code date}, 0 for null. */
    public static int getId(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day >= START_DAY[month]) {
            return START_ID[month];
        }
        // Before the month's start day the previous sign still holds.
        int id = START_ID[month] - 1;
        return id == 0 ? 12 : id;
    }
}
