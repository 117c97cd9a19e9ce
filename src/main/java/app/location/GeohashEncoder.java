/*
 * Encodes a latitude/longitude pair as a 10-character geohash. It repeatedly halves the longitude
 * and latitude ranges in turn and packs every 5 of these decisions into one base-32 character.
 */
package app.location;

import java.util.HashMap;
import java.util.Map;

/**
 * Encodes latitude/longitude into a geohash string.
 */
public class GeohashEncoder {

    private final static Map<Character, Integer> charToIndex = new HashMap<Character, Integer>();
    /**
     * Index in this array is the 5-bit value of the character.
     */
    private static char[] alphabet = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();
    private static int precision;
    private static int[] bitMasks;

    static {
        // Builds the inverse map from character to its 5-bit value.
        for (int i = 0, len = alphabet.length; i < len; i++) charToIndex.put(alphabet[i], i);
        precision = 10;
        // Bit weights within one character, most significant first.
        bitMasks = new int[]{16, 8, 4, 2, 1};
    }

    public static String encode(double lat, double lng) {
        double[] latRange = new double[]{-90.0, 90.0};
        double[] lngRange = new double[]{-180.0, 180.0};
        // type = 1: lng; type = 0: lat
        StringBuilder result = new StringBuilder();
        // type starts at 1, so bits alternate longitude, latitude, and so on; 10 characters take
        // 50 bits.
        for (int i = 0, bit = 0, ch = 0, type = 1; result.length() <  precision; i++, type ^= 1) {
            // encode an alphabet for every 5 bits
            if (type == 1) {
                double mid = (lngRange[0] + lngRange[1]) / 2;
                // Example: lng 10.0 against mid 0.0 sets the bit and narrows the range to [0,
                // 180]; a value exactly equal to mid takes the lower half.
                if (lng > mid) {
                    ch |= bitMasks[bit];
                    lngRange[0] = mid;
                } else lngRange[1] = mid;
            } else {
                double mid = (latRange[0] + latRange[1]) / 2;
                if (lat > mid) {
                    ch |= bitMasks[bit];
                    latRange[0] = mid;
                } else latRange[1] = mid;
            }
            // After the fifth bit the character is appended and bit and ch reset for the next one.
            if (bit < 4) bit++;
            else {
                result.append(alphabet[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return result.toString();
    }

}
