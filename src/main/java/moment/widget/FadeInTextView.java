/*
 * Plays a looping typewriter effect by cycling through prefixes of a string. setTypingText
 * precomputes one prefix per frame and builds an infinitely repeating linear animator over the
 * frame indexes. Each update rounds the animated value to an index and sets the text only when the
 * index changes. start must come after setTypingText; stop, which also runs on detach, ends the
 * animator and drops the frames.
 */
package moment.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FadeInTextView extends AppCompatTextView {

    private String[] frames;
    private int frameCount;
    private int currentIndex = -1;
    private int frameDuration = 300;
    private ValueAnimator animator;

    public FadeInTextView(Context context) {
        this(context, null);
    }

    public FadeInTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Reset so the first update of a new animator always sets its text.
        currentIndex = -1;
        animator = ValueAnimator.ofFloat(0, frameCount - 1);
        // Each frame gets frameDuration ms, so 3 frames at 300 ms make one 900 ms loop.
        animator.setDuration(frameCount * frameDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onFrameUpdate(animation));
    }

    private void onFrameUpdate(ValueAnimator animation) {
        if (frames == null || frames.length == 0) {
            return;
        }
        // Rounding gives the first and last frames half a slot each: over 0..2 in 900 ms, index 0
        // shows for 225 ms, index 1 for 450 ms and index 2 for 225 ms.
        int index = Math.round((Float) animation.getAnimatedValue());
        if (index > frames.length - 1) {
            return;
        }
        if (currentIndex != index) {
            setText(frames[index]);
            currentIndex = index;
        }
    }

    public FadeInTextView setTypingText(String text, int from) {
        if (!TextUtils.isEmpty(text)) {
            // Example: text "abc" with from 1 gives 3 frames: "a", "ab" and "abc". substring needs
            // from + i within 0..length, so from is expected between 0 and the text length.
            frameCount = text.length() - from + 1;
            frames = new String[frameCount];
            for (int i = 0; i < frameCount; i++) {
                frames[i] = text.substring(0, from + i);
            }
            setupAnimator();
        }
        return this;
    }

    public FadeInTextView start() {
        if (animator != null) {
            if (animator.isRunning()) {
                return this;
            }
            animator.start();
        }
        return this;
    }

    public FadeInTextView stop() {
        if (animator != null) {
            animator.end();
            animator.cancel();
        }
        // Clearing frames makes any later update return early instead of setting text.
        frames = null;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }


}
