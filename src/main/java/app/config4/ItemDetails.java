/*
 * Holds six strings for one item: title, subtitle, link, tag, summary and icon link. They are set
 * once through the constructor and read through getters, with no setters declared. It implements
 * Serializable so instances can go through Java serialization.
 */
package app.config4;

import java.io.Serializable;

public class ItemDetails implements Serializable {
    private String title;
    private String subtitle;
    private String url;
    private String tag;
    private String summary;
    private String iconUrl;

    public ItemDetails(String title, String subtitle, String url,String tag,String summary,String iconUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.tag = tag;
        this.summary = summary;
        this.iconUrl = iconUrl;
    }

    public String getTitle()      { return title; }
    public String getSubtitle()   { return subtitle; }
    public String getIconUrl()    { return iconUrl; }
    public String getSummary()    { return summary; }
    public String getUrl()        { return url; }
    public String getTag()        { return tag; }
}
