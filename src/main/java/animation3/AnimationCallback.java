package animation3;

/**
 * Hooks for finish, pause, repeat and per-step progress of a playback.
 */
public interface AnimationCallback {
    void onFinished();

    void onPause();

    void onRepeat();

    void onStep(int i, double d);
}
