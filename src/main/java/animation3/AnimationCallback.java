package animation3;

/**
 * Hooks for finish, pause, repeat and per-step progress of a playback; an SVGAImageView takes it
 * as its callback.
 */
public interface AnimationCallback extends com.opensource.svgaplayer.SVGACallback {
    void onFinished();

    void onPause();

    void onRepeat();

    void onStep(int i, double d);
}
