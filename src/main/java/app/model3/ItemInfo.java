/*
 * Mutable holder for one displayed item: a title, a subtitle, two image URLs and several counters,
 * all filled through setters. No constructor assigns values, so strings start null and ints start
 * 0 until set. There are no equals or hashCode methods, so two instances compare by identity.
 */
package app.model3;

public class ItemInfo {

    /**
     * 标题
     */
    private String title;

    /**
     * 副标题
     */
    private String subtitle;

    /**
     * Kept separate from iconUrl, and each has its own setter, so one can be set while the other
     * stays null.
     */
    private String imageUrl;

    private String iconUrl;

    private int count;

    /**
     * 总数
     */
    private int total;

    private int level;

    /**
     * 数量
     */
    private int amount;

    /**
     * 排名
     */
    private int rank;

    /**
     * Stored independently of total, and nothing here keeps progress within 0..total.
     */
    private int progress;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAmount() {
        return amount;
    }

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
