package app.chat.text;

/**
 * Pin state of one message list entry: whose entry, whether it is pinned, when it was pinned
 * (ms) and the kind of entry it is (count).
 */
public class PendingRecord {

    private int id;
    private boolean pinned;
    private long date;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
