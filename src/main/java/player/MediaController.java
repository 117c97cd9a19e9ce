/*
 * Declares a playback controller that attaches to and detaches from a ViewGroup and takes an
 * alpha_player DataSource. It starts and stops playback, reports whether it is playing and its
 * position, and can be reset or released.
 */
package player;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.model.DataSource;

import org.jetbrains.annotations.NotNull;

public interface MediaController {

    void attach(@NotNull ViewGroup surface);
    void detach(@NotNull ViewGroup surface);

    void setCallback(@NotNull DataSource callback);

    void start();
    void stop();

    boolean isPlaying();

    void reset();
    void release();

    int getPosition();


}
