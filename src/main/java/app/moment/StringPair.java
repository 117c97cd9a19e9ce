/*
 * Two strings fixed at construction, with getters only. Null values are accepted and returned as
 * given.
 */
package app.moment;

public class StringPair {

    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
