/*
 * Mutable pair of a name and an integer type, filled through setters.
 */
package app.config.model;

public class TypedName {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
