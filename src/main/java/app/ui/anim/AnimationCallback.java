/*
 * Callback handed one AnimationDrawable per call.
 */
package app.ui.anim;

import android.graphics.drawable.AnimationDrawable;

public interface AnimationCallback {
    void onAnimation(AnimationDrawable animationDrawable);
}
