/*
 * Callback receiving a non-null AnalysisResult through its single onResult method.
 */
package app.heap;

import org.jetbrains.annotations.NotNull;

public interface AnalysisCallback {
    void onResult(@NotNull AnalysisResult result);
}
