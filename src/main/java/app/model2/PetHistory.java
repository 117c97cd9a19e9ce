/*
 * Records one history entry with a long timestamp, a level, type, count and index, each with a
 * getter and a setter.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class PetHistory {
    private long timestamp;
    private int level;
    private int type;
    private int count;
    private int index;
    /**
     * Starts as an empty ArrayList rather than null, so a new instance holds a usable empty list.
     */
    private List<Integer> itemIds = new ArrayList<>();

    /**
     * Every numeric field starts at 0 until its setter runs.
     */
    public PetHistory() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getLevel() {
        return this.level;
    }

    public int getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
