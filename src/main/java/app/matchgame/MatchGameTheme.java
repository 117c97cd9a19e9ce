package app.matchgame;

/**
 * One theme of the match game theme list; themes are shown by weight, highest first.
 */
public class MatchGameTheme {

    private final long id;
    private final String name;
    private final int weight;

    public MatchGameTheme(long id, String name, int weight) {
        this.id = id;
        this.name = name;
        this.weight = weight;
    }

    public long getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }
}
