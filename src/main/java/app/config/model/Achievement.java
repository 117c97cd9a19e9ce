/*
 * Immutable record of an achievement's id, title, link, icon name, description and start and end
 * times, all set once by the constructor and read through getters.
 */
package app.config.model;

public class Achievement {
    private int id;
    private String title;
    private String url;
    private String iconName;
    private String description;
    private long startTime;
    private long endTime;

    public Achievement(int id, String title, String url, String iconName, String description, long startTime, long endTime) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconName = iconName;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    /**
     * A null icon name reads as an empty string, so callers can build resource names without a
     * null check.
     */
    public String getIconName() {
        return iconName == null ? "" : iconName;
    }

    /**
     * Appends "_new" to the icon name, e.g. "star" gives "star_new"; a null name gives "" rather
     * than "null_new".
     */
    public String getIconNameNew() {
        return iconName == null ? "" : iconName + "_new";
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }
}
