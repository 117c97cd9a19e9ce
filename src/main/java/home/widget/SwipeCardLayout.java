/*
 * Stacks four rounded CardView cards at the centre of a RelativeLayout, with topCard in front and
 * three more behind it in cards[], all sized from the screen at construction. setAdapter creates
 * the cards, and every later step reads them. Dragging topCard moves and tilts it while
 * updateStackAnimation grows and fades in the cards behind it. A release beyond swipeThreshold
 * flings the card off and rotateCards sends it to the back; a shorter release springs it back.
 */
package home.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.context.AppContext;
import app.display2.DisplayUtils;
import app.meet.model.MeetCard;
import app.room.list.RoomsListManager;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 可左右滑动切换的卡片堆叠布局
 */
public class SwipeCardLayout extends RelativeLayout {

    /**
     * Cards behind topCard from back to front: cards[0] is hidden at the back, and cards[2] lies
     * directly under topCard and comes up next.
     */
    private final SwipeLayout[] cards = new SwipeLayout[3];
    private SwipeLayout topCard;
    /**
     * Static, so all instances share it, and the last one built sets it to a third of its screen
     * width; a drag beyond it in either direction dismisses the card.
     */
    private static int swipeThreshold = 300;
    private float density;
    private int cardWidth, cardHeight;
    /**
     * Half the height lost by one scale step, negated: with a 1000 px card and scaleStep 0.95 it
     * is -(0.05 × 1000) / 2 = -25.
     */
    private float stackOffsetX;
    int stackOffsetY;
    float scaleStep = 0.95f;
    private boolean detached = false;

    public SwipeCardLayout(Context context) {
        super(context);
        initSizes();
    }

    private SwipeLayout createCard(Context context) {
        SwipeLayout card = new SwipeLayout(context);
        LayoutParams params = new LayoutParams(cardWidth, cardHeight);
        params.addRule(CENTER_IN_PARENT, -1);
        card.setLayoutParams(params);
        addView(card);
        return card;
    }

    /**
     * topCard is created last, so it starts on top, and layoutCards needs all four slots filled.
     * Each call adds four new child views.
     */
    private void setupCards() {
        cards[0] = createCard(getContext());
        cards[1] = createCard(getContext());
        cards[2] = createCard(getContext());
        topCard = createCard(getContext());
        layoutCards();
    }

    private void initSizes() {
        setWillNotDraw(false);
        setClipToPadding(false);
        swipeThreshold = DisplayUtils.getScreenWidth(getContext()) / 3;
        density = getResources().getDisplayMetrics().density;

        cardWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - ViewHelper.dp2px(30);
        // This local shadows the field: stackOffsetX is derived from it, and the field stored
        // below is 12 dp taller.
        int cardHeight = computeCardHeight(RoomsListManager.isFindPersonOpenInRegion());

        stackOffsetY = 0;
        stackOffsetX = 0 - (1 - scaleStep) * cardHeight / 2;

        this.cardHeight = ViewHelper.dp2px(12) + cardHeight;

    }

    /**
     * Reserves 284 dp (240 + 32 + 12) of screen height when the region's find-person option is
     * open, otherwise 204 dp.
     */
    private int computeCardHeight(boolean findPersonOpen) {
        if (findPersonOpen) {
            return DisplayUtils.getScreenHeight(AppContext.getAppContext())
                    - ViewHelper.dp2px(240 + 32 + 12);
        } else {
            return DisplayUtils.getScreenHeight(AppContext.getAppContext())
                    - ViewHelper.dp2px(204);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        topCard = null;
        cards[0] = null;
        cards[1] = null;
        cards[2] = null;
    }

    /**
     * Cyclic shift: cards[2] becomes topCard, cards[1] and cards[0] each move up a slot, and the
     * dismissed card goes to cards[0]. The bringToFront calls run back to front, so the child draw
     * order ends up matching the new stack with topCard drawn last.
     */
    private void rotateCards(SwipeLayout dismissedCard) {
        topCard = cards[2];
        cards[2] = cards[1];
        cards[1] = cards[0];
        cards[0] = dismissedCard;

        dismissedCard.bringToFront();
        cards[1].bringToFront();
        cards[2].bringToFront();
        topCard.bringToFront();

        layoutCards();
        requestLayout();
        invalidate();
    }

    /**
     * Resets scale, alpha and vertical offset for every slot. cards[2] and cards[1] share the same
     * scale and 0.5 alpha, and cards[0] is fully transparent.
     */
    private void layoutCards() {
        // 顶部卡片位于正中央
        topCard.setTranslationY(0);
        topCard.setScaleX(1);
        topCard.setScaleY(1);
        topCard.setAlpha(1f);

        cards[2].setTranslationY(stackOffsetY);
        cards[2].setScaleX(scaleStep);
        cards[2].setScaleY(scaleStep);
        cards[2].setAlpha(0.5f);

        cards[1].setTranslationY(stackOffsetY);
        cards[1].setScaleX(scaleStep);
        cards[1].setScaleY(scaleStep);
        cards[1].setAlpha(0.5f);

        cards[0].setTranslationY(stackOffsetY * 2.0f);
        cards[0].setScaleX(scaleStep * scaleStep);
        cards[0].setScaleY(scaleStep * scaleStep);
        cards[0].setAlpha(0.0f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The adapter is neither stored nor read; the call only builds and lays out the cards.
     */
    public void setAdapter(Adapter<MeetCard> adapter) {
        setupCards();

    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
    }

    public interface OnSwipeListener {

    }

    /**
     * An inner, non-static class, so each card reads and changes the outer topCard, cards and
     * swipeThreshold, and can call rotateCards on the outer layout.
     */
    public class SwipeLayout extends CardView {

        private float lastTouchX, lastTouchY;
        private boolean animating;
        /**
         * 0 marks a card with no data yet; dragging needs a nonzero ID here and on cards[2].
         */
        private int userId = 0;

        public SwipeLayout(Context context) {
            this(context, null);
        }

        public SwipeLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setCardElevation(ViewHelper.dp2px(10));
            setRadius(ViewHelper.dp2px(20));
            setBackgroundColor(Color.TRANSPARENT);
        }


        /**
         * lastTouch is not updated on moves here, so the 10 px slop is measured from the down
         * point. Once either axis exceeds it, the rest of the gesture goes to onTouchEvent instead
         * of the child views.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchX = ev.getRawX();
                lastTouchY = ev.getRawY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getRawX() - lastTouchX;
                float dy = ev.getRawY() - lastTouchY;
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    return true; // 拦截滑动事件
                }
            }
            return super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Cards under the top one consume every event, so nothing beneath them reacts, yet
            // they never move.
            if (this != topCard) {
                return true;
            }
            // Returning false on the down event means this view gets no further events of that
            // gesture, so no drag starts while offline.
            if (!MasterManager.isUserOnline()) {
                ToastUtil.showToastRes(R.string.common_network_unavailable);
                return false;
            }
            // While a fling or spring-back runs, events are still consumed but ignored.
            if (!this.animating) { // 可以响应点击、滑动事件
                // 未加载的卡片区域不响应事件
                if (userId != 0 && cards[2].userId != 0) {
                    // A drag also needs cards[2], the card that would take the top slot, to carry
                    // a nonzero userId.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchX = event.getRawX();
                            lastTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float currentX = event.getRawX();
                            float currentY = event.getRawY();
                            // Deltas come from the previous event, so translation builds up step
                            // by step and follows the finger on both axes.
                            float dx = currentX - lastTouchX;
                            float dy = currentY - lastTouchY;
                            setTranslationX(getTranslationX() + dx);
                            setTranslationY(getTranslationY() + dy);
                            float translationX = getTranslationX();
                            if (Math.abs(translationX) <= swipeThreshold) {
                                // With swipeThreshold 360 and translationX 180, progress is 0.5
                                // and rotation is 7.5 degrees. Alpha would be 0.5, but only values
                                // above 0.5 are applied, so the card never fades below that. Past
                                // the threshold, alpha and rotation keep their last values.
                                float progress = translationX / swipeThreshold;
                                float alpha = 1 - Math.abs(progress);
                                if (alpha > 0.5f) {
                                    setAlpha(alpha);
                                }
                                float rotation = 15 * progress; // 最大旋转15度
                                setRotation(rotation);
                            }
                            updateStackAnimation(); // 让其他卡片联动放大/淡入
                            lastTouchX = currentX;
                            lastTouchY = currentY;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            float translationX2 = getTranslationX();
                            final RelativeLayout parent = (RelativeLayout) getParent();
                            if (translationX2 > swipeThreshold || translationX2 < -swipeThreshold) {
                                // Both targets leave the screen: with a 1080 px parent and a 1020
                                // px card, a right fling ends at 1080 and a left one at -540 -
                                // 1020 = -1560.
                                float finalX = translationX2 > 0 ? parent.getWidth() : -parent.getWidth() / 2 - getWidth();
                                ObjectAnimator orphanAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                                        PropertyValuesHolder.ofFloat("translationX", translationX2, finalX));
                                orphanAnimator.setDuration(100);
                                orphanAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // Set at the start, so touches during the 100 ms fling are
                                        // ignored.
                                        animating = true;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // After detach topCard is null, so the callback stops
                                        // before touching the released cards.
                                        if (topCard == null) return;
                                        animating = false;
                                        // layoutCards leaves translationX and rotation alone, so
                                        // they are zeroed before the card joins the back of the
                                        // stack.
                                        setTranslationX(0);
                                        setRotation(0);
                                        getOuter().rotateCards(SwipeLayout.this); // 滑动结束后将当前卡片移到底部
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        animating = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                orphanAnimator.start();

                            } else {
                                // 回弹动画
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                                        PropertyValuesHolder.ofFloat("translationX", translationX2, 0),
                                        PropertyValuesHolder.ofFloat("translationY", getTranslationY(), 0),
                                        PropertyValuesHolder.ofFloat("rotation", getRotation(), 0),
                                        PropertyValuesHolder.ofFloat("alpha", getAlpha(), 1f)
                                );
                                // Each frame re-runs updateStackAnimation, so as the card returns
                                // to 0, cards[2] shrinks back to scaleStep with alpha 0.51 and
                                // cards[1] fades to 0.
                                animator.addUpdateListener(animation -> {
                                    applyAnimationFrame(animation);
                                });
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        animating = true;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animating = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        animating = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                                animator.setInterpolator(new OvershootInterpolator());
                                animator.setDuration(150);
                                animator.start();
                            }
                            break;
                    }
                }
            }
            return true;
        }

        /**
         * 正在执行动画
         */
        private void applyAnimationFrame(ValueAnimator val) {
            updateStackAnimation();
        }

        /**
         * progress runs from 0 at the centre to 1 at swipeThreshold; beyond that the method
         * returns and the stack keeps its last state. With threshold 360 and translationX -180,
         * progress is 0.5: cards[2] gets alpha 0.76 and scale 0.975, and cards[1] gets alpha 0.25.
         */
        public void updateStackAnimation() {
            float translationX = Math.abs(this.getTranslationX());
            if (translationX > swipeThreshold) {
                return;
            }
            float progress = translationX / swipeThreshold;
            boolean refreshSurface = false;
            RelativeLayout parent = (RelativeLayout) this.getParent();

            if (cards[2] != this && cards[2] != null) {
                float targetAlpha = 0.5f + progress * 0.5f;
                targetAlpha += 0.01f;

                // Once progress passes 0.98 the target exceeds 1, and alpha keeps its previous
                // value.
                if (targetAlpha <= 1.0f) {
                    cards[2].setAlpha(targetAlpha);
                }

                float scale = scaleStep + (1.0f - scaleStep) * progress;
                cards[2].setScaleX(scale);
                cards[2].setScaleY(scale);

                cards[2].setTranslationY(stackOffsetY - stackOffsetY * progress);

                refreshSurface = true;
            }
            if (cards[1] != this && cards[1] != null) {
                cards[1].setAlpha(0.5f * progress);
                refreshSurface = true;
            }
            if (refreshSurface) {
                parent.invalidate();
            }
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        final SwipeCardLayout getOuter() {
            return SwipeCardLayout.this;
        }
    }

    public static abstract class Adapter<T> {

    }
}
