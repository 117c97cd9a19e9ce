package app.moment;

/**
 * A user recommended to follow.
 */
public class RecommendUser {

    private final int userId;

    public RecommendUser(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
