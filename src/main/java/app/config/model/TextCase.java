package app.config.model;

/**
 * One text of the text pool: its id, its type and its content.
 */
public class TextCase {

    private final int id;
    private final int type;
    private final String text;

    public TextCase(int id, int type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
