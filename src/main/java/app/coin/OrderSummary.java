package app.coin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of a coin or bean history: the trade id, its amount, the reason type, the state, a
 * count, the text of its time and a note.
 */
public class OrderSummary {

    private long id;
    private int count;
    private int status;
    private double amount;
    private int type;
    private String timeText = "";
    private String note;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The trade time as shown in the history, "yyyy-MM-dd HH:mm:ss" (the form the history's expiry
     * date is read from), from seconds since the epoch.
     */
    public void formatTimeText(int seconds) {
        timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000L));
    }

    public String getTimeText() {
        return timeText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
