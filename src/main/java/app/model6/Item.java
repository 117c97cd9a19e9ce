/*
 * Value holder pairing a text with a count; the no-argument form starts with empty text and count
 * zero.
 */
package app.model6;

public class Item {
    private int count;
    private String text = "";

    public Item() {
    }

    public Item(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public String getText() {
        return this.text;
    }
}
