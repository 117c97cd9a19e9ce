/*
 * Public-field holder for a link's icon URL, title and target URL.
 */
package app.rank3;

public class LinkInfo {
    public String iconUrl;
    public String title;
    public String url;

}
