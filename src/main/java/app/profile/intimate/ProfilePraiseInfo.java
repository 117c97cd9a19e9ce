/*
 * A praise entry parsed from JSON: an id and an int praise_dt, plus a name and gender that start
 * as empty and 0 and are filled in later by setters.
 */
package app.profile.intimate;

import org.json.JSONObject;

public class ProfilePraiseInfo {
    private int praiseId;
    private int praiseDt;
    private String praiseName;
    private int praiseGender;

    public ProfilePraiseInfo(int praiseId, int praiseDt) {
        this.praiseId = praiseId;
        this.praiseDt = praiseDt;
        praiseName = "";
        praiseGender = 0;
    }

    /**
     * optInt yields 0 for a missing or non-numeric key, so a malformed entry gives id 0 and dt 0
     * rather than throwing; json itself must not be null.
     */
    public static ProfilePraiseInfo fromJson(JSONObject json) {
        int praiseId = json.optInt("praise_id");
        int praiseDt = json.optInt("praise_dt");
        return new ProfilePraiseInfo(praiseId, praiseDt);
    }

    public int getPraiseGender() {
        return praiseGender;
    }

    public int getPraiseId() {
        return praiseId;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public int getPraiseDt() {
        return praiseDt;
    }

    public void setPraiseGender(int gender) {
        praiseGender = gender;
    }

    public void setPraiseName(String name) {
        praiseName = name;
    }

    /**
     * The labels in this string differ from the field names, so search logs by these labels.
     */
    public String toString() {
        return "ProfilePraiseInfo{mPraiseID=" + this.praiseId + ", mPraiseTD=" + this.praiseDt + ", mPraiseName='" + this.praiseName + '\'' + ", mPraiseGender=" + this.praiseGender + '}';
    }
}
