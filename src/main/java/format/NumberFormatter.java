package format;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Compact counts for the profile page: below 1000 as is, then K, M and B with at most one
 * decimal, rounded down (1599 gives "1.5K"). The decimal separator follows the device locale,
 * read by init() and read again by refresh() when the locale has changed.
 */
public final class NumberFormatter {

    private static Locale sLocale;
    private static DecimalFormat sDecimalFormat;

    private NumberFormatter() {
    }

    public static synchronized void init() {
        sLocale = Locale.getDefault();
        sDecimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(sLocale));
        sDecimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    public static synchronized void refresh() {
        if (sDecimalFormat == null || !Locale.getDefault().equals(sLocale)) {
            init();
        }
    }

    public static synchronized String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (sDecimalFormat == null) {
            init();
        }
        if (count < 1000_000) {
            return sDecimalFormat.format(count / 1000f) + "K";
        } else if (count < 1000_000_000) {
            return sDecimalFormat.format(count / 1000_000f) + "M";
        }
        return sDecimalFormat.format(count / 1000_000_000f) + "B";
    }
}
