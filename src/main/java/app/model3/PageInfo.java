/*
 * Serializable page descriptor holding count, size, index and label. There are no setters, so the
 * values are fixed when the object is constructed or deserialized.
 */
package app.model3;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private int count;

    private int size;

    private int index;

    private String label;

    /**
     * Leaves every number at 0 and the label null.
     */
    public PageInfo() {

    }

    public PageInfo(int count, int size, int index, String label) {
        this.count = count;
        this.size = size;
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

}
