/*
 * Plays the GIFs of one grid layout one view at a time, showing each view's animation in turn and
 * putting its static images back between plays. register picks the layout and starts playback.
 * playView loads the GIF for the view at index through ImageLoader2, and the callback it builds
 * moves index on and calls playView again when a GIF finishes or fails to load. The layout, its
 * view list and the current view are held only weakly, so once one is collected the getters return
 * null and the chain stops.
 */
package imageloader;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import moment.widget.MomentNineGridWraperGif;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifPlayManager {
    private static GifPlayManager instance = new GifPlayManager();
    /**
     * Layouts allowed to play; playView checks membership before each load, so clearing this map
     * cuts the chain at its next step.
     */
    private Map<MomentNineGridWraperGif, Boolean> playingGifs = new WeakHashMap<>();
    private GifPlaybackCallback callback;
    /**
     * Position of the next view to play; register resets it to 0 and the callbacks increment it
     * after each view.
     */
    private int index;
    private WeakReference<MomentNineGridWraperGif> gifRef;
    private WeakReference<ArrayList<GifItemViews>> viewsRef;
    private WeakReference<GifItemViews> viewRef;


    private GifPlayManager() {
    }

    /**
     * Wraps to the start once index runs past the end: with three views and index 3, index becomes
     * 0 and the single recursive call returns the first view.
     */
    private GifItemViews findNextView() {
        if (gifRef == null) return null;
        MomentNineGridWraperGif current = getCurrentGif();
        if (current == null) return null;
        boolean hasGif = current.hasGif();
        if (!hasGif) return null;
        ArrayList<GifItemViews> views = getViews();
        if (views != null && views.size() > 0) {
            if (index < views.size()) {
                return views.get(index);
            } else {
                index = 0;
                return findNextView();
            }
        }

        return null;
    }

    private void playView(final GifItemViews views) {
        if (views == null) return;
        MomentNineGridWraperGif momentNineGridWraperImage = getCurrentGif();
        if (momentNineGridWraperImage == null) return;
        Boolean playing = playingGifs.containsKey(momentNineGridWraperImage);
        if (playing == null || !playing) {
            return;
        }
        boolean hasGif = momentNineGridWraperImage.hasGif();
        if (!hasGif) {
            return;
        }
        // Set before the callback and the load so getCurrentView inside them returns this view.
        viewRef = new WeakReference<>(views);
        final View progressview = views.getProgressBar();
        progressview.setVisibility(View.VISIBLE);
        callback = new GifPlaybackCallback() {
            @Override
            public void onAdvance() {
                MomentNineGridWraperGif current = getCurrentGif();
                // Reached when no drawable could be produced; with at most one GIF in the layout
                // there is nothing to move on to.
                if (current != null && current.getGifCount() <= 1) {
                    stop();
                    return;
                }
                final GifItemViews view = getCurrentView();
                if (view != null) {
                    // Skips the failed view, restores its static images and tries the next,
                    // wrapping through findNextView.
                    index++;
                    view.getGifView().setVisibility(View.INVISIBLE);
                    view.getProgressBar().setVisibility(View.INVISIBLE);
                    view.getWebImageView().setVisibility(View.VISIBLE);
                    view.getImageView().setVisibility(View.VISIBLE);
                    playView(findNextView());
                }
            }

            @Override
            public void onCompleted(GifImageView sender) {
                callback = null;
                final GifItemViews view = getCurrentView();
                if (view != null) {
                    view.getGifView().setVisibility(View.INVISIBLE);
                    view.getWebImageView().setVisibility(View.VISIBLE);
                    view.getImageView().setVisibility(View.VISIBLE);
                    // A completion whose sender is not the current GIF view returns without moving
                    // index or starting another view.
                    if (view.getGifView() != sender) {
                        return;
                    }
                    index++;
                    playView(findNextView());
                }
            }

            @Override
            public void onStarted(GifDrawable gifDrawable) {
                final GifItemViews view = getCurrentView();
                if (view != null) {
                    view.getGifView().setVisibility(View.VISIBLE);
                    view.getWebImageView().setVisibility(View.INVISIBLE);
                    view.getProgressBar().setVisibility(View.INVISIBLE);
                    view.getImageView().setVisibility(View.INVISIBLE);
                }
            }
        };

        // Loop count passed on: 0 when the layout has exactly one GIF, which the GIF library loops
        // without end; otherwise 1, so each GIF plays once (three times if short) and hands over.
        int count = 0;
        if (momentNineGridWraperImage.getGifCount() != 1) {
            count = 1;
        }
        GifItemViews currentView = getCurrentView();
        if (currentView != null) {
            ImageLoader2.getInstance().loadGif(currentView.getItem(), currentView.getGifView(), count, callback);
        }

    }

    /**
     * A layout without GIFs clears gifRef, so later callbacks find no current layout.
     */
    private void startPlayback(MomentNineGridWraperGif gifFrameLayout) {
        if (gifFrameLayout == null || !gifFrameLayout.hasGif()) {
            gifRef = null;
            return;
        }
        viewsRef = new WeakReference(gifFrameLayout.getGifPlayViews());
        ArrayList arrayList = gifFrameLayout.getGifPlayViews();
        if (arrayList != null) {
            playView(findNextView());
        }
    }

    public GifItemViews getCurrentView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    public MomentNineGridWraperGif getCurrentGif() {
        if (gifRef != null) {
            return gifRef.get();
        }
        return null;
    }
    public ArrayList<GifItemViews> getViews(){
        if(viewsRef!=null){
            return viewsRef.get();
        }
        return null;
    }

    /**
     * Resets all state, including viewRef and index that stop leaves alone, without touching any
     * view or drawable.
     */
    public void clear() {
        playingGifs.clear();
        gifRef = null;
        viewsRef = null;
        viewRef = null;
        callback = null;
        index = 0;
    }

    public void register(MomentNineGridWraperGif gifFrameLayout) {
        if (gifFrameLayout == null) {
            return;
        }
        MomentNineGridWraperGif current = getCurrentGif();
        ArrayList<GifItemViews> views = getViews();
        // Moving to another layout, or to the same layout with a different view list, stops the
        // current playback first.
        if ((current != null && current != gifFrameLayout)
                ||
                (views != null && gifFrameLayout.getGifPlayViews() != views)
        ) {
            playingGifs.clear();
            stop();
        }
        // Registering the layout that is already playing does not restart it.
        if (playingGifs.containsKey(gifFrameLayout)) {
            return;
        }
        gifRef = new WeakReference<>(gifFrameLayout);
        index = 0;
        // Only layouts with GIFs enter playingGifs; one without becomes current but never plays.
        if (gifFrameLayout.hasGif()) {
            playingGifs.put(gifFrameLayout, true);
            gifFrameLayout.setPlaying(true);
            startPlayback(gifFrameLayout);
        }

    }

    /**
     * Clearing the layout, view list and playing set makes the next playView or findNextView
     * return early; viewRef is kept, so getCurrentView still returns the last view.
     */
    public void stop() {
        gifRef = null;
        viewsRef = null;
        playingGifs.clear();
        if (callback != null) {
            callback = null;
        }
        GifItemViews view = getCurrentView();
        if (view == null) return;
        if (view.getGifView() == null) return;
        view.getGifView().setVisibility(View.INVISIBLE);
        view.getImageView().setVisibility(View.VISIBLE);
        view.getWebImageView().setVisibility(View.VISIBLE);
        view.getProgressBar().setVisibility(View.INVISIBLE);
        // Hiding the drawable makes ImageLoader2's animation listener detach itself at its next
        // completion instead of reporting it.
        GifDrawable gifDrawable = (GifDrawable) view.getGifView().getDrawable();
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.setVisible(false, false);
        }
    }

    public static GifPlayManager getInstance() {
        return instance;
    }
}
