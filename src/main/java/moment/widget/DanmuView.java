/*
 * Scrolls short text rows upward from the bottom of this frame layout, one at a time. addDanmu
 * builds and measures a row on the caller's thread and appends it to a shared queue. A background
 * "query" thread polls that queue every 1500 ms and posts each polled row to the main thread.
 * animateView then slides the row from below the bottom edge to above the top while fading it out,
 * and removes it at the end. When the queue runs low, the listener is asked for more; startPlaying
 * starts the polling loop and stop ends it.
 */
package moment.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.emoji.EmojiTextLoader;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DanmuView extends FrameLayout {
    private WillEndListener willEndListener;
    /**
     * Rows waiting to be shown; enqueue adds on the caller's thread and the query thread polls, so
     * both lock on this list.
     */
    private LinkedList<View> queue = new LinkedList<>();
    private int width;
    private int height;
    private boolean animating;
    /**
     * Low-water mark: with the default 3, the listener is asked for more whenever 3 or fewer rows
     * are waiting at a poll.
     */
    private int notifyCount = 3;
    /**
     * Set true by every enqueue and replaced by the listener's answer, so a false answer stops the
     * asking until another row is added.
     */
    private boolean hasMore;
    private Handler mainHandler = new Handler();
    private Handler queryHandler;
    /**
     * Read by the query thread before each poll; once set, the loop returns without rescheduling
     * itself.
     */
    private boolean stopped;
    /**
     * Keeps repeated startPlaying calls from starting a second polling loop.
     */
    private boolean playing;


    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A dedicated looper thread keeps the 1500 ms polling delays and the listener callback off
        // the UI thread.
        HandlerThread thread = new HandlerThread("query");
        thread.start();
        queryHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (stopped) {
                    return;
                }
                View view;
                synchronized (queue) {
                    if (queue.size() <= notifyCount) {
                        if (hasMore) {
                            hasMore = willEndListener.willEnd();
                        }
                    }
                    // poll returns null on an empty queue; the loop still reschedules, so rows
                    // added later are picked up on a following tick.
                    view = queue.poll();
                }
                if (view != null) {
                    // Views may only be added and animated on the main thread, so the row is
                    // handed over there.
                    mainHandler.post(() -> showView(view));
                }
                // Reschedules itself, so at most one row starts every 1.5 seconds.
                sendEmptyMessageDelayed(0, 1500);
            }

            private void showView(View view) {
                animateView(view);
            }
        };
    }

    private void enqueue(String danmu) {
        if (danmu == null) {
            return;
        }
        // Inflated with no parent; animateView supplies the layout params when it adds the row.
        View view = inflate(getContext(), R.layout.moment_video_dm_view, null);
        MTextView textView = (MTextView) view.findViewById(R.id.view_dm_text);
        EmojiTextLoader.getInstance().setEmojiText(getContext(), danmu, textView);
        // measure(0, 0) measures both sides UNSPECIFIED, so getMeasuredHeight in animateView gives
        // the row's natural height before it is attached.
        textView.measure(0, 0);
        view.measure(0, 0);
        synchronized (queue) {
            hasMore = true;
            queue.offerLast(view);
        }
    }

    public void addDanmu(String danmu) {
        enqueue(danmu);
    }

    private static void updateMargin(FrameLayout.LayoutParams lp, View danmuView,
            ValueAnimator animation) {
        // The animated value is used as the bottom margin; setting the params again requests a
        // layout each frame, which moves the row.
        int val = (Integer) animation.getAnimatedValue();
        lp.bottomMargin = val;
        danmuView.setLayoutParams(lp);
    }

    private void animateView(final View view) {
        animating = true;
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                view.getMeasuredHeight());
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = 10;
        lp.rightMargin = 100;
        // Example: height 600 and a 40 px row give a margin from -40 to 640, so the row starts
        // just below the bottom edge and ends just above the top. It moves linearly over 4600 ms
        // while the alpha animator fades it over the same span.
        int end = height + view.getMeasuredHeight();
        ValueAnimator anim = ValueAnimator.ofInt(0 - view.getMeasuredHeight(), end);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alpha.setDuration(4600);
        anim.addUpdateListener(animation -> updateMargin(lp, view, animation));
        addView(view);
        anim.setDuration(4600);
        anim.setInterpolator(new LinearInterpolator());
        alpha.start();
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                // Detaches the finished row so rows do not pile up in the layout.
                removeView(view);
                animation.cancel();
                alpha.cancel();
            }
        });
    }


    public void startPlaying() {
        if (playing) {
            return;
        }
        playing = true;
        // Before the first layout the size is unknown. The listener waits for it, fills in only
        // the sides not set through setWidth or setHeight, and then starts the loop.
        if (width == 0 || height == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the size is read and the loop started only on the first
                    // layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (width == 0) {
                        width = getWidth() - getPaddingLeft() - getPaddingRight();
                    }
                    if (height == 0) {
                        height = getHeight() - getPaddingTop() - getPaddingBottom();
                    }
                    if (!animating) {
                        queryHandler.sendEmptyMessage(0);
                    }
                }
            });
        } else if (!animating) {
            queryHandler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        stopped = true;
        // Quitting the looper drops any pending poll message as well as ending the thread.
        queryHandler.getLooper().quit();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public void setOnDanMuisWillendNotify(WillEndListener listener) {
        // Held through a weak reference so this view does not keep the listener alive; once it is
        // collected, willEnd answers false and hasMore clears.
        this.willEndListener = new WeakWillEndListener(listener);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public interface WillEndListener {
        boolean willEnd();
    }

    private static class WeakWillEndListener implements WillEndListener {

        private WeakReference<WillEndListener> reference;

        public WeakWillEndListener(WillEndListener w) {
            reference = new WeakReference<>(w);
        }

        @Override
        public boolean willEnd() {
            WillEndListener w = reference.get();
            if (w != null) {
                return w.willEnd();
            }
            return false;
        }
    }
}
