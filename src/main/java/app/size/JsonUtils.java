package app.size;

import org.json.JSONObject;

/**
 * Reads numbers the servers send either as JSON numbers or as decimal strings.
 */
public class JsonUtils {

    /**
     * The key's value as a long: a number as it is, a string parsed as a decimal (a fractional
     * part is dropped). 0 when the key is missing, null or not a number.
     */
    public static long getLong(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return 0L;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException ignored) {
                    return 0L;
                }
            }
        }
        return 0L;
    }
}
