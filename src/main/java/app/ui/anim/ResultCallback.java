/*
 * Callback that receives a non-null expression preview result.
 */
package app.ui.anim;

import org.jetbrains.annotations.NotNull;

import expression.model.ExpressionPreviewResult;

public interface ResultCallback {
    void onResult(@NotNull ExpressionPreviewResult expressionPreviewResult);
}
