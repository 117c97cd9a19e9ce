/*
 * Immutable pair of an option id and its name, both set once in the constructor.
 */
package app.room.vote;

public class VoteOption {
    private int id;
    private String name;

    public VoteOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
