package app.numeric;

/**
 * Each method delegates to the inherited toInt overload for its argument type.
 */
public final class NumberUtils extends NumberConversions {

    public static int floatToInt(float value) {
        return NumberConversions.toInt(value);
    }

    public static int doubleToInt(double value) {
        return NumberConversions.toInt(value);
    }
}
