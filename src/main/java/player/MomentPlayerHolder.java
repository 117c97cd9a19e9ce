package player;

/**
 * Keeps the moment player that started last, so pages can pause or release it when they leave.
 */
public class MomentPlayerHolder {

    private static final MomentPlayerHolder INSTANCE = new MomentPlayerHolder();

    private MomentPlayer currentPlayer;

    public static MomentPlayerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a player has started, and again after release().
     */
    public MomentPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(MomentPlayer player) {
        currentPlayer = player;
    }

    public void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
