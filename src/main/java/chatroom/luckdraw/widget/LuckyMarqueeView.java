/*
 * Shows lucky-draw win notices one at a time in a ViewFlipper, animating each in and out with a
 * pause of about 3 seconds between flips. startMarquee or showMessages stores the list and posts
 * startAfterLayout, which resets the flipper, binds the first two notices and, 3 seconds later,
 * calls the private startFlipping. That method shows the next child once and attaches a listener
 * to the in-animation. Each time that animation ends, the listener advances currentIndex, binds
 * the following notice and posts the next showNext. At most three LuckyNoticeView children are
 * created and then rebound in rotation, each tagged with its message index for getPosition.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import app.gift.ProductDetail;
import app.model.LuckyDrawNotice;
import gift2.GiftCache;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 幸运抽奖跑马灯
 */
public class LuckyMarqueeView<T> extends ViewFlipper {
    /**
     * Passed to setFlipInterval; the marquee's own loop uses separate hard-coded 3000 ms delays
     * instead.
     */
    private final int interval = 3000;
    /**
     * When true, loadAnimations replaces the loaded resources' durations with customDuration in
     * milliseconds.
     */
    private boolean useCustomDuration = true;
    private int customDuration = 2000;

    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;

    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    /**
     * prepareView casts each item to LuckyDrawNotice, so any other element type fails with a
     * ClassCastException.
     */
    private List<T> messages = new ArrayList<>();
    /**
     * Index into messages of the notice most recently bound; it is stored as that view's tag.
     */
    private int currentIndex;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set from the in-animation's start until its end; a start that arrives while it is still set
     * cancels that animation.
     */
    private boolean animating = false;

    public LuckyMarqueeView(Context context) {
        this(context, null);
    }

    public LuckyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFlipInterval();
    }

    private void applyFlipInterval() {
        if (interval != 0) {
            setFlipInterval(interval);
        }
    }

    private LuckyNoticeView prepareView(T t) {
        // The slot after the displayed one, modulo 3: for example, displayed child 2 gives slot 0,
        // which already exists and is rebound in place. A missing slot gets a new view, and the
        // caller must add it.
        int nextIndex = (getDisplayedChild() + 1) % 3;

        LuckyNoticeView root = (LuckyNoticeView) getChildAt(nextIndex);
        if (root == null) {
            root = new LuckyNoticeView(getContext());
            root.setOnClickListener(this::onNoticeClick);
        }

        LuckyDrawNotice luckyDrawNotice = (LuckyDrawNotice) t;
        // The prize name is known only for reward type 1 with a cached gift; otherwise it is empty.
        // The winner is bound every time, so a reused view never keeps the previous notice.
        String prizeName = "";
        if (luckyDrawNotice.getRewardType() == 1) {
            ProductDetail gift = GiftCache.getGift(luckyDrawNotice.getRewardId());
            if (gift != null) {
                prizeName = gift.getDisplayName();
            }
        }
        root.bindNotice(luckyDrawNotice.getUserName(), prizeName, luckyDrawNotice.getNumberOfWins());

        // getPosition reads this tag back from the current view.
        root.setTag(currentIndex);
        return root;
    }

    private void onNoticeClick(View view) {

    }

    private void startFlipping(int inId, int outId) {
        if (messages.size() > 0) {
            loadAnimations(inId, outId);
            showNext();
        }

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With 3 messages the index runs 1, 2, 0, 1 and so on, always binding the
                    // notice for the next flip while the displayed view stays untouched.
                    currentIndex++;
                    if (currentIndex >= messages.size()) {
                        currentIndex = 0;
                    }

                    View newView = prepareView(messages.get(currentIndex));
                    // A reused child already has this flipper as its parent, and adding it again
                    // would throw IllegalStateException.
                    if (newView.getParent() == null) {
                        addView(newView);
                    }

                    animating = false;
                    //间隔一段时间后再切换循环
                    handler.postDelayed(this::flipNext, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                private void flipNext() {
                    showNext();
                }
            });
        }
    }

    private void loadAnimations(@AnimRes int inAnimId, @AnimRes int outAnimId) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimId);
        if (useCustomDuration) {
            inAnim.setDuration(customDuration);
        }
        setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimId);
        if (useCustomDuration) {
            outAnim.setDuration(customDuration);
        }
        setOutAnimation(outAnim);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlipping();
        // Drops pending flips and delayed starts so that none run after the view has left the
        // window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void showMessages(List<T> messages, @AnimRes int inAnimId, @AnimRes int outAnimId) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        this.messages = messages;

        // Deferring with post runs the start after the work already queued, such as layout.
        post(() -> startAfterLayout(inAnimId, outAnimId));
    }

    private void startAfterLayout(int inAnimId, int outAnimId) {
        // Clearing the handler first drops any loop scheduled for an earlier list, so two flip
        // chains never run at once.
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        clearAnimation();

        if (messages == null || messages.isEmpty()) {
            // Reached only if setMessages emptied the list after showMessages posted.
            throw new RuntimeException("The messages cannot be empty!");
        }

        currentIndex = 0;
        //第一屏界面
        addView(prepareView(messages.get(0)));

        //延迟开始切换第二屏
        currentIndex++;
        // With a single message the index wraps back to 0, so both children show the same notice.
        if (currentIndex >= messages.size()) {
            currentIndex = 0;
        }

        View needView = prepareView(messages.get(currentIndex));
        if (needView.getParent() == null) {
            addView(needView);
        }

        handler.postDelayed(() -> startFlipping(inAnimId, outAnimId), 3000);
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }


    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener1) {

    }

    public interface OnItemClickListener2 {
    }

    public int getPosition() {
        // Returns 0 when nothing is shown or the view has no tag, which cannot be told apart from
        // the first message.
        if (getCurrentView() == null) {
            return 0;
        }
        if (getCurrentView().getTag() == null) {
            return 0;
        }
        return (int) getCurrentView().getTag();
    }

    public void startMarquee(List<T> data) {
        showMessages(data, inAnimRes, outAnimRes);
    }
}
