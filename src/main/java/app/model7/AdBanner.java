/*
 * Holds one advertising banner built from a JSON object by parse, which copies each snake_case key
 * into a field through the setters. Equality and hashing rest on the two picture strings alone, so
 * hash-based collections keep one entry for banners whose small and big pictures match. Most
 * setters return the banner so calls can be chained, and toString prints a debug summary.
 */
package app.model7;

import java.util.Objects;

import org.json.JSONObject;

public class AdBanner {
    private int advId;
    private String advContent, advPicture, bigAdvPicture, advUrl;
    private long beginTimestamp, endTimestamp, insertTimestamp;
    private int advState;
    private int weights;
    private int token;

    /**
     * Missing or mistyped keys fall back to the org.json defaults, 0 for numbers and an empty
     * string for text, so parsing never leaves a field null. Two objects that lack both picture
     * keys therefore compare equal, since both hold empty pictures.
     */
    public static AdBanner parse(JSONObject jsonObject) {
        AdBanner adBanner = new AdBanner();
        adBanner.setAdvId(jsonObject.optInt("adv_id"));
        adBanner.setAdvContent(jsonObject.optString("adv_content"));
        adBanner.setAdvPicture(jsonObject.optString("adv_picture"));
        adBanner.setBigAdvPicture(jsonObject.optString("big_adv_picture"));
        adBanner.setAdvUrl(jsonObject.optString("adv_url"));
        // Each timestamp is read with optInt and then widened to long by the setter, so every
        // parsed timestamp lies within the int range.
        adBanner.setBeginTimestamp(jsonObject.optInt("begin_timestamp"));
        adBanner.setEndTimestamp(jsonObject.optInt("end_timestamp"));
        adBanner.setInsertTimestamp(jsonObject.optInt("insert_timestamp"));
        adBanner.setAdvState(jsonObject.optInt("adv_state"));
        adBanner.setWeights(jsonObject.optInt("weights"));
        adBanner.setToken(jsonObject.optInt("token"));
        return adBanner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdBanner)) return false;
        AdBanner ad = (AdBanner) o;
        // Two banners count as equal when both their small and their big pictures match, and two
        // null pictures also match. Id, url and content are ignored.
        return Objects.equals(advPicture, ad.advPicture)
                && Objects.equals(bigAdvPicture, ad.bigAdvPicture);

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so banners that are equal always share
        // a hash code.
        return Objects.hash(advPicture, bigAdvPicture);
    }

    public String getAdvContent() {
        return advContent;
    }

    public int getAdvId() {
        return advId;
    }

    public String getAdvPicture() {
        return advPicture;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public int getWeights() {
        return weights;
    }

    /**
     * Setters return this so several can be chained on one banner. setBigAdvPicture is the one
     * exception.
     */
    public AdBanner setAdvContent(String advContent) {
        this.advContent = advContent;
        return this;
    }

    public AdBanner setAdvId(int advId) {
        this.advId = advId;
        return this;
    }

    public AdBanner setAdvPicture(String advPicture) {
        this.advPicture = advPicture;
        return this;
    }

    public AdBanner setAdvState(int advState) {
        this.advState = advState;
        return this;
    }

    public AdBanner setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
        return this;
    }

    public AdBanner setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot sit inside a chain of setter
     * calls.
     */
    public void setBigAdvPicture(String bigAdvPicture) {
        this.bigAdvPicture = bigAdvPicture;
    }

    public AdBanner setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
        return this;
    }

    public AdBanner setInsertTimestamp(long insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
        return this;
    }

    public AdBanner setToken(int token) {
        this.token = token;
        return this;
    }

    public AdBanner setWeights(int weights) {
        this.weights = weights;
        return this;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names and DT suffixes rather than the field names, and
        // bigAdvPicture is not printed, so two banners that differ only in that field print alike
        // yet compare unequal.
        return "Banner{" +
                "mAdvId=" + advId +
                ", mAdvContent='" + advContent + '\'' +
                ", mAdvPicture='" + advPicture + '\'' +
                ", mAdvUrl='" + advUrl + '\'' +
                ", mBeginDT='" + beginTimestamp + '\'' +
                ", mEndDT='" + endTimestamp + '\'' +
                ", mAdvState=" + advState +
                ", mInsertDT='" + insertTimestamp + '\'' +
                ", mWeights=" + weights +
                ", mToken=" + token +
                '}';
    }
}
