/*
 * Turns counts into short display strings. The two static methods cut by integer division and use
 * lowercase k/m/b suffixes from 10,000 up. The instance methods, reached through INSTANCE, use
 * DecimalFormat with up to two truncated decimals and K/M/B suffixes from 1,000 up.
 */
package app.room;

import app.lazy.Tuples;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class CountFormatter {
    @NotNull
    public static final CountFormatter INSTANCE = new CountFormatter();

    @NotNull
    public static final String formatWithDecimals(int value) {
        // Keeps one truncated decimal: 12,345 gives left 12, right 345 and 345/100 = 3, so
        // "12.3k". Values under 10,000, negatives included, are printed as they are.
        if (value >= 10000 && value < 1000000) {
            int left = value / 1000;
            int right = value % 1000;
            return left + "." + right / 100 + "k";
        } else if (value >= 1000000 && value < 1000000000) {
            int left = value / 1000000;
            int right = value % 1000000;
            return left + "." + right / 100000 + "m";
        } else if (value >= 1000000000) {
            int left = value / 1000000000;
            int right = value % 1000000000;
            return left + "." + right / 100000000 + "b";
        } else {
            return String.valueOf(value);
        }
    }

    @NotNull
    public static final String formatCompact(int value) {
        if (value >= 10000 && value < 1000000) {
            // No decimals: 12,345 gives "12k" and 1,999,999 gives "1m".
            return (value / 1000) + "k";
        } else if (value >= 1000000 && value < 1000000000) {
            return (value / 1000000) + "m";
        } else if (value >= 1000000000) {
            return (value / 1000000000) + "b";
        } else {
            return String.valueOf(value);
        }
    }

    private CountFormatter() {
    }

    @NotNull
    public final String formatIntCount(int value) {
        Pair result;
        double dValue = (double) value;
        // Locale.ENGLISH fixes the decimal point as '.', and RoundingMode.DOWN truncates, so 1,239
        // becomes 1.239 and prints "1.23K". The pattern "#.##" drops trailing zeros, so 1,000
        // prints "1K".
        DecimalFormat dcmFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        dcmFormat.setRoundingMode(RoundingMode.DOWN);
        if (value >= 1000000000) {
            result = Tuples.to(dValue / 1000000000.0, "B");
        } else if (value >= 1000000) {
            result = Tuples.to(dValue / 1000000.0, "M");
        } else if (value >= 1000) {
            result = Tuples.to(dValue / 1000.0, "K");
        } else {
            // Below 1,000, negatives included, the number is formatted unscaled; for example, -5
            // prints "-5".
            result = Tuples.to(value, "");
        }
        return dcmFormat.format(result.getFirst()) + (String) result.getSecond();
    }

    @NotNull
    public final String formatLongCount(long value) {
        Pair result;
        double dValue = (double) value;
        DecimalFormat dcmFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        dcmFormat.setRoundingMode(RoundingMode.DOWN);
        // B is the largest suffix, so 5,000,000,000,000 prints "5000B".
        if (value >= 1000000000L) {
            result = Tuples.to(dValue / 1000000000.0, "B");
        } else if (value >= 1000000L) {
            result = Tuples.to(dValue / 1000000.0, "M");
        } else if (value >= 1000L) {
            result = Tuples.to(dValue / 1000.0, "K");
        } else {
            result = Tuples.to(value, "");
        }
        return dcmFormat.format(result.getFirst()) + (String) result.getSecond();
    }
}
