package app.config.model;

/**
 * A tip shown while a random match waits: id, tip type and text.
 */
public class RandomMatchTip {

    private final int id;
    private final int tipType;
    private final String text;

    public RandomMatchTip(int id, int tipType, String text) {
        this.id = id;
        this.tipType = tipType;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getTipType() {
        return tipType;
    }

    public String getText() {
        return text;
    }
}
