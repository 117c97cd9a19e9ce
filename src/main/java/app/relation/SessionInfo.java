/*
 * Plain holder for a level, a title, content text and a count, with a getter and a setter for each
 * field. Fields stay zero or null until set, and nothing here checks or derives them.
 */
package app.relation;

public class SessionInfo {
    private int level;
    private String title;
    private String content;
    private int count;

    public int getLevel() {
        return level;
    }


    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
