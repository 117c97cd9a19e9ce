/*
 * Pairs an integer value with the label shown for it in a category's choice list.
 */
package app.config.model;

public class Choice {
    int value;
    String label;

    public Choice(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

}
