/*
 * Holds an item's rank, title, count, cap, quality, summary and weight, filled through setters on
 * a new instance.
 */
package app.model2;

public class PetItemInfo {
    private int rank;
    private String title;
    private int count;
    private int cap;
    private int quality;
    /**
     * Unlike PetInfo's strings, summary has no null fallback, so getSummary returns null until the
     * field is set.
     */
    private String summary;
    private int weight;

    /**
     * Numeric fields start at 0.
     */
    public PetItemInfo() {
    }

    public int getWeight() {
        return this.weight;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getCap() {
        return this.cap;
    }

    public int getRank() {
        return this.rank;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
