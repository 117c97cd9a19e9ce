/*
 * Country entry built from JSON, holding a calling code, a name, an ISO code and a pinyin spelling
 * of the name. The pinyin is recomputed each time the name is set. Instances sort by name using
 * the default-locale Collator.
 */
package app.config.model;

import cn.velmeria.lmkit.text.HanziToPinyinEx;

import java.text.Collator;

import org.json.JSONObject;

public class Country implements Comparable<Country> {
    private String callingCode = "";
    private String countryName = "";
    private String countryPinyin;
    private String isoCountryCode;
    private String localName = "";
    private int index = 0;

    /**
     * One Collator for the default locale is shared by every instance and orders names by locale
     * rules rather than by raw char codes.
     */
    static private final Collator collator = Collator.getInstance();

    /**
     * Missing JSON keys become empty strings through optString; the name goes through
     * setCountryName so the pinyin is filled in as well.
     */
    static public Country fromJson(JSONObject o) {
        Country country = new Country();
        country.setCallingCode(o.optString("callingCode"));
        country.setCountryName(o.optString("countryName"));
        country.setIsoCountryCode(o.optString("isoCountryCode"));
        return country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
        this.countryPinyin = HanziToPinyinEx.getInstance().getPinyin(countryName);
    }

    @Override
    public String toString() {
        return String.format("name=%s,code=%s", countryName, callingCode);
    }

    /**
     * Compares names only, so two countries with the same name and different calling codes compare
     * as 0.
     */
    @Override
    public int compareTo(Country another) {
        return collator.compare(countryName, another.getCountryName());
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getLocalName() {
        return localName;
    }

    public String getCountryPinyin() {
        return countryPinyin;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setIsoCountryCode(String mIsoCountryCode) {
        this.isoCountryCode = mIsoCountryCode;
    }

}
