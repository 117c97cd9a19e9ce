/*
 * Holds an int code with its text label, both set once by the constructor.
 */
package app.model2;

public class ActionTag {
    private int code;
    private String label;

    public ActionTag(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
