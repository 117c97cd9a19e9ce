/*
 * Events from ImageLoader2.loadGif: the drawable is shown, the load failed, or the GIF's loops
 * finished.
 */
package imageloader;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public interface GifPlaybackCallback {
    void onStarted(GifDrawable gifDrawable);

    void onAdvance();

    void onCompleted(GifImageView sender);
}
