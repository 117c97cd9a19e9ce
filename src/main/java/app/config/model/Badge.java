/*
 * Immutable badge holding an id, title, icon name and a start and end time, all fixed by the
 * constructor.
 */
package app.config.model;

public class Badge {
    private int id;
    private String title;
    private String icon;
    private long startTime;
    private long endTime;

    public Badge(int id, long startTime, long endTime, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    /**
     * Builds a per-sex icon name as icon + "_" + sex + "_new", e.g. "crown" with sex 1 gives
     * "crown_1_new"; a null icon gives "".
     */
    public String getIconAt(int sex) {
        return icon == null ? "" : icon + "_" + sex + "_new";
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
