/*
 * Base for list entries, exposing a text and a float weight through getters only.
 */
package widget2;

public abstract class ListItem {

    private CharSequence text;
    private float weight;

    public CharSequence getText() {
        return text;
    }

    public float getWeight() {
        return weight;
    }
}
