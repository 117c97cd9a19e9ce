/*
 * Callback for a transfer's start, its percentage progress per hash code with a scale type, and
 * its end.
 */
package callback;

import app.display.ScaleType2;

import org.jetbrains.annotations.NotNull;

public interface TransferListener{
    void onStart();
    void onProgress(int hashCode, int percent, @NotNull ScaleType2 scaleType);
    void onEnd();
}
