/*
 * Pairs text with a long time value. The no-argument constructor leaves text null and time 0, and
 * no setters exist.
 */
package app.galvador;

public class TimedText {
    private long time;
    private String text;

    public TimedText(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public TimedText() {}

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
