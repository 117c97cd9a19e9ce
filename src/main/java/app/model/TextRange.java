package app.model;

/**
 * A user mentioned in a text ("@name"): where the mention starts and ends, the user's id and the
 * name written.
 */
public class TextRange {

    private final int start;
    private final int end;
    private final int userId;
    private final String name;

    public TextRange(int start, int end, String name) {
        this(start, end, 0, name);
    }

    public TextRange(int start, int end, int userId, String name) {
        this.start = start;
        this.end = end;
        this.userId = userId;
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return name;
    }
}
