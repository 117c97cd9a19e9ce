/*
 * Holds up to two strings and a count. The one-argument constructor leaves second null and sets
 * count to -1.
 */
package app.galvador;

public class TextEntry {

    private String first;
    private String second;
    private int count;


    public TextEntry(String first) {
        this.count = -1;
        this.first = first;
    }

    public TextEntry(String first, String second, int count) {
        this.first = first;
        this.second = second;
        this.count = count;
    }

    public String getFirst() {
        return first;
    }

    public int getCount() {
        return count;
    }

    public String getSecond() {
        return second;
    }
}
