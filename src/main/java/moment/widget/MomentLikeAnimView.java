/*
 * Plays like-effect frame animations one at a time and queues requests that arrive mid-play.
 * playAnimation sums the frame durations, starts the animation and posts a delayed message. On
 * that message LikeHandler clears the image, resets the flag and starts the next queued resource.
 * Detaching cancels pending messages, clears the image and empties the queue.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.log.Log2;

import cn.velmeria.lmkit.model.LimitMessageQueue;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

/**
 * @description: 动态点赞动画
 */
public class MomentLikeAnimView extends AppCompatImageView {

    private boolean animating = false;
    /**
     * Holds resource ids requested while an animation is running; it is created with a limit of 2.
     */
    private BlockingQueue<Integer> pendingQueue;

    private LikeHandler handler;

    public MomentLikeAnimView(Context context) {
        this(context, null);
    }

    public MomentLikeAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLikeAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initState();
    }

    private void initState() {
        pendingQueue = new LimitMessageQueue<>(2);
        handler = new LikeHandler(this);
    }

    /**
     * The resource must inflate to an AnimationDrawable or the cast fails. The end-message delay
     * is the sum of all frame durations, e.g. 10 frames of 50 ms post the message after 500 ms.
     */
    public void playAnimation(@DrawableRes int res) {
        if (animating) {
            Log2.debug("MomentLikeAnimView", "is playing");
            pendingQueue.add(res);
            return;
        }
        setImageResource(res);
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration = duration + animationDrawable.getDuration(i);
        }
        Log2.debug("MomentLikeAnimView", "is no playing duration " + duration);
        animating = true;
        animationDrawable.start();
        handler.sendEmptyMessageDelayed(0, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        setImageDrawable(null);
        animating = false;
        pendingQueue.clear();
    }

    /**
     * Static with a WeakReference so a delayed message still queued does not keep the view alive;
     * a collected view makes the message a no-op.
     */
    private static class LikeHandler extends Handler {
        private WeakReference<MomentLikeAnimView> viewRef;

        public LikeHandler(MomentLikeAnimView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MomentLikeAnimView view = viewRef.get();
            if (view == null) return;
            view.setImageDrawable(null);
            view.animating = false;

            if (view.pendingQueue.isEmpty()) return;
            int res = view.pendingQueue.poll();
            // A zero resource id in the queue stops the chain instead of being played.
            if (res == 0) return;

            Log2.debug("MomentLikeAnimView", "is MyHandler playing");
            view.playAnimation(res);
        }
    }
}
