/*
 * Holds a pet entry's numbers (value, rank, status, flag and count) together with three display
 * strings.
 */
package app.model2;

public class PetInfo {
    private int value;
    private int rank;
    private int status;
    private int flag;
    private int count;
    private String title;
    private String label;
    /**
     * The raw fields may hold null; only the getters replace null with an empty string.
     */
    private String subtitle;

    public PetInfo() {
    }

    /**
     * Each string getter turns an unset or null field into an empty string, so callers can show
     * the result without a null check.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
