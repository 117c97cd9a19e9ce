package app.emoji2;

/**
 * One button of the chat input box's function panel: its kind (type), icon and label.
 */
public class InputFuncItem {

    public final int type;
    public final int iconRes;
    public final String text;

    public InputFuncItem(int type, int iconRes, String text) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
    }
}
