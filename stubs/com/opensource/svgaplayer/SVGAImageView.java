// Stands in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which Maven doesn't serve: an
// ImageView that steps an SVGADrawable through its frames (loops times, 0 = forever), reports the
// steps, repeats and end to its SVGACallback, and clears after stopping when asked. Attributes:
// source (an asset name), autoPlay, loopCount, clearsAfterStop.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) return;
        loops = attrs.getAttributeIntValue(NS, "loopCount", 0);
        clearsAfterStop = attrs.getAttributeBooleanValue(NS, "clearsAfterStop", true);
        boolean autoPlay = attrs.getAttributeBooleanValue(NS, "autoPlay", true);
        String source = attrs.getAttributeValue(NS, "source");
        // Here source is always read as an asset. SVGAPlayer's view also loads the source over the
        // network when it starts with http or https.
        if (source != null) {
            new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (autoPlay) startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        stopAnimation(false);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) return;
        SVGADrawable svga = (SVGADrawable) drawable;
        SVGAVideoEntity video = svga.getVideoItem();
        int frames = Math.max(video.getFrames(), 1);
        int fps = Math.max(video.getFPS(), 1);
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / fps);
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            svga.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                animator = null;
                if (clearsAfterStop) setImageDrawable(null);
                if (callback != null) callback.onFinished();
            }
        });
        animator = a;
        a.start();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // In this stub, clearing removes the drawable itself, so a later startAnimation finds no
        // SVGADrawable and does nothing until setVideoItem runs again. SVGAPlayer instead keeps
        // the drawable, only marking it cleared, so the same animation can be started again.
        if (clear) setImageDrawable(null);
    }

    /** Stops and drops the animation. */
    public void clear() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
