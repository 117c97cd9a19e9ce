/*
 * Holds a name with a count and an int time, all set through setters after construction.
 */
package app.model2;

public class PetCountInfo {
    private String name;
    private int count;
    /**
     * Time is an int here, unlike the long timestamps in other models of this package.
     */
    private int time;

    public PetCountInfo() {
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public int getTime() {
        return this.time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
