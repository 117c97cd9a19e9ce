/*
 * Inserts a comma between each group of three characters, counted from the right, for an int or
 * for a string. Both methods reverse the text, cut it into three-character chunks joined by
 * commas, drop any trailing comma and reverse back. clearAll empties the four static lists.
 */
package app.coin2;

import java.util.ArrayList;
import java.util.List;

/**
 * 将数字转化为千分位格式
 *
 */
public class ThousandsFormatter {

    private static boolean enabled = false;

    private static List<Object> bufferA = new ArrayList<>();
    private static List<Object> bufferB = new ArrayList<>();
    private static List<Object> bufferC = new ArrayList<>();
    private static List<Object> bufferD = new ArrayList<>();

    public static void clearAll() {
        bufferA.clear();
        bufferB.clear();
        bufferC.clear();
        bufferD.clear();
    }

    public static String formatIntWithCommas(int argIn) {

        String result = "";

        // Values under 1000, including every negative value, are returned unchanged; for 1234567
        // the reversed 7654321 splits into 765,432,1, which reverses to 1,234,567.
        if (argIn < 1000)
            result = String.valueOf(argIn);
        else {
            String input = String.valueOf(argIn);
            String reverse = new StringBuilder(input).reverse().toString();

            for (int i = 0; i < reverse.length(); i++) {
                // A chunk that would run past the end takes the remaining characters and stops the
                // loop; for 123456 the last remainder is empty, leaving 654,321, whose trailing
                // comma is removed below.
                if (i * 3 + 3 > reverse.length()) {
                    result += reverse.substring(i * 3);
                    break;
                }
                result += reverse.substring(i * 3, i * 3 + 3) + ",";
            }

            if (result.endsWith(","))
                result = result.substring(0, result.length() - 1);

            result = new StringBuilder(result).reverse().toString();
        }

        return result;
    }

    public static String formatStringWithCommas(String argIn) {
        String result = argIn;

        // Strings shorter than four characters come back as is; the content is not checked for
        // digits, so any characters are grouped by three.
        if (result.length() < 4)
            return result;

        String input = new StringBuilder(argIn).reverse().toString();
        result = "";

        for (int i = 0; i < input.length(); i++) {
            if (i * 3 + 3 > input.length()) {
                result += input.substring(i * 3);
                break;
            }
            result += input.substring(i * 3, i * 3 + 3) + ",";
        }

        if (result.endsWith(","))
            result = result.substring(0, result.length() - 1);

        result = new StringBuilder(result).reverse().toString();

        return result;
    }

}
