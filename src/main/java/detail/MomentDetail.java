package detail;

/**
 * One text row of a bottom option list; type 1 marks the cancel row, any other type a normal
 * option.
 */
public class MomentDetail {

    private final String text;
    private final int type;

    public MomentDetail(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
