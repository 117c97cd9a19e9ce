/*
 * Serializable holder of a single count. copyFrom copies only that int, and a null argument throws
 * NullPointerException.
 */
package app.moment;

import java.io.Serializable;

public class MomentCounter implements Serializable {
    private int count;

    public void copyFrom(MomentCounter momentCounter) {
        count = momentCounter.getCount();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
