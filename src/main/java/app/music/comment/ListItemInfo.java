/*
 * Holds a list row's view type, title, subtitle and position, all written through setters; no
 * getters are declared here.
 */
package app.music.comment;

public class ListItemInfo {

    private int viewType;
    private String title;
    private String subtitle;
    private int position;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
