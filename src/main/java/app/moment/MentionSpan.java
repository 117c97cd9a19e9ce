package app.moment;

import android.text.style.ForegroundColorSpan;

/**
 * An "@name" mention in an edit box, coloured, remembering whom it mentions. A mention stays
 * valid while its text is unchanged; refer marks it as still meant to notify the user.
 */
public class MentionSpan extends ForegroundColorSpan {

    private final int userId;
    private final String text;
    private String name;
    private int type;
    private boolean refer = true;

    public MentionSpan(int userId, String text, int color) {
        super(color);
        this.userId = userId;
        this.text = text;
    }

    public int getUserId() {
        return userId;
    }

    public int getId() {
        return userId;
    }

    /**
     * The "@name " text the span covers.
     */
    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRefer() {
        return refer;
    }

    public void markRefer() {
        refer = true;
    }

    public void clearRefer() {
        refer = false;
    }

    public boolean isValid() {
        return userId > 0 && refer;
    }
}
