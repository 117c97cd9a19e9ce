/*
 * Read-only holder of two strings, exposed only through getters.
 */
package app.model7;

public class NamePair {
    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
