/*
 * Holds a preset entry's title, type, description, level, timestamp, status, icon address, sort
 * order and paging values. The constructor sets every string to empty and every number to 0, and
 * each setter overwrites one field with no checks and no chaining.
 */
package app.model;

public class RoomPreset {
    private String title;
    private int type;
    private String description;
    private int level;
    private long timestamp;
    private int status;
    private String iconUrl;
    private int sortOrder;
    private int limit;
    private int offset;
    private int extra;

    /**
     * These explicit defaults mean no string field is null unless a setter passes null.
     */
    public RoomPreset() {
        this.title = "";
        this.type = 0;
        this.description = "";
        this.level = 0;
        this.timestamp = 0L;
        this.status = 0;
        this.iconUrl = "";
        this.sortOrder = 0;
        this.limit = 0;
        this.offset = 0;
        this.extra = 0;
    }

    public void setTitle(String title) { this.title = title; }
    public void setType(int type) { this.type = type; }
    public void setDescription(String description) { this.description = description; }
    public void setLevel(int level) { this.level = level; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setStatus(int status) { this.status = status; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
}
