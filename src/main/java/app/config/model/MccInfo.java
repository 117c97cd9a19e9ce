/*
 * Immutable record of an mcc value with its calling code and ISO country code. fromJson reads the
 * keys with optInt and optString, so a missing number becomes 0 and a missing code an empty string
 * instead of throwing.
 */
package app.config.model;

import org.json.JSONObject;

public class MccInfo {
    private final int mcc;
    private final int callingCode;
    private final String isoCountryCode;


    public MccInfo(int mcc, int callingCode, String isoCountryCode) {
        this.mcc = mcc;
        this.callingCode = callingCode;
        this.isoCountryCode = isoCountryCode;
    }

    static public MccInfo fromJson(JSONObject o) {
        int mcc = o.optInt("mcc");
        int callingCode = o.optInt("callingCode");
        String isoCountryCode = o.optString("isoCountryCode");
        return new MccInfo(mcc, callingCode, isoCountryCode);
    }

    public int getCallingCode() {
        return callingCode;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public int getMcc() {
        return mcc;
    }

}
