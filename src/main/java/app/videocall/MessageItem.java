/*
 * Mutable message entry with text, URL, unread count, level, id, time, flag, index and an optional
 * Long extra. Setters fill every field, but only text, id and unread count have getters.
 */
package app.videocall;

public class MessageItem {

    public CharSequence getText() {
        return text;
    }


    private CharSequence text;

    private String url;

    private int unreadCount;

    public int getId(){
        return id;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    private int level;

    private int id;

    private long timeMillis;

    private int flag;

    private int index;

    /**
     * Boxed, so it can be null where the other numeric fields default to 0.
     */
    private Long extra;

    public MessageItem() {
        // Text starts as an empty string, so getText returns non-null until setText is given null.
        this.text = "";
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setExtra(Long extra) {
        this.extra = extra;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setId(int id) {
        this.id = id;
    }
}
