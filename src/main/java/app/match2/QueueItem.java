/*
 * Plain item carrying one text value, which setText replaces.
 */
package app.match2;

public class QueueItem {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

}
