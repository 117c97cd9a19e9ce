package app.numeric;

import kotlin.math.MathKt;

/**
 * Rounds to the nearest int, halves up as Math.round does, through the standard library roundToInt.
 */
public final class NumberUtils {

    public static int floatToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int doubleToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
