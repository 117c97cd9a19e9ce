package player;

/**
 * A moment's video player as the pages that host it see it: what it plays and whether it plays.
 */
public interface MomentPlayer {

    String getUrl();

    boolean isPlaying();

    void pause();

    void release();
}
