/*
 * Pairs a long time value with a name, both fixed at construction since no setters exist.
 */
package app.galvador;

public class NamedTime {

    private long time;
    private String name;

    public NamedTime(long time, String name) {
        this.time = time;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
