package app.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.log.Log2;
import app.model.GiftBulletin;
import app.model.TimedAction;

import chatroom.core.widget.GiftMessageBulletinAnimLayout;
import chatroom.core.widget.ItemFilter;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Shows gift bulletins in one container with at most maxVisible visible at a time. Each child is
 * tagged with a TimedAction whose listener is the bulletin shown. A bulletin is dismissed
 * displayDuration ms after its last refresh. All view work runs on the handler's thread.
 */
public class GiftBulletinImp<T extends ViewGroup & ItemFilter> implements ItemFilter {

    private Handler handler;
    private T container;
    private BlockingQueue<T> pendingViews;
    private int maxVisible;
    private int displayDuration;
    private int publicGroupId;

    public GiftBulletinImp(T container, Handler uiHandler, int maxVisible, int displayDuration, int publicGroupId) {
        this.container = container;
        this.handler = uiHandler;
        this.maxVisible = maxVisible;
        this.displayDuration = displayDuration;
        this.publicGroupId = publicGroupId;
        // At most 10 detached views are kept for reuse.
        this.pendingViews = new LimitMessageQueue<>(10);
    }

    private ObjectAnimator createFadeOutAnimator(View itemView) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(itemView, alpha);
        animator.setDuration(200);
        return animator;
    }

    private ObjectAnimator createSlideInAnimator(View view) {
        // Width is 0 before the first layout, so the view then slides in from -600 px.
        int translateX = -view.getWidth();
        if (translateX == 0) {
            translateX = -600;
        }

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translateX, 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, translate);

        animator.setDuration(500);

        return animator;
    }

    private T createBulletinLayout(T parent) {
        GiftMessageBulletinAnimLayout messageLayout = new GiftMessageBulletinAnimLayout(parent.getContext());
        messageLayout.setPivotX(0);
        messageLayout.setPivotY(0);
        // Unchecked cast: T must be a type this layout can be.
        return (T) messageLayout;
    }


    /**
     * Matches the tagged bulletin by equals; the first match wins, and null means none.
     */
    private T findViewByInfo(@NonNull T container, GiftBulletin giftMessageInfoData) {
        T target = null;
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            Object object = child.getTag(R.id.gift_message_info_data);
            if (object instanceof TimedAction && giftMessageInfoData.equals(((TimedAction) object).getListener())) {
                target = (T) child;
                break;
            }
        }
        return target;
    }

    /**
     * Matches on sender id only, so a new bulletin from the same sender finds that sender's view.
     * bindAndRefresh still requires equals before reusing it.
     */
    private T findViewByGiftId(@NonNull T container, GiftBulletin giftMessageInfoData) {
        T target = null;
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            Object object = child.getTag(R.id.gift_message_info_data);
            if (object instanceof TimedAction) {
                TimedAction timedAction = (TimedAction) object;
                if (giftMessageInfoData.getSendFromId() == (timedAction.getListener()).getSendFromId()) {
                    target = (T) child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Prefers a hidden child already in the container, then a recycled view, then a new layout.
     * The result may have no parent, in which case the caller adds it.
     */
    private T obtainView(T parent) {
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child.getVisibility() != View.VISIBLE) {
                return (T) child;
            }
        }
        T view = pendingViews.poll();
        if (view == null) {
            view = createBulletinLayout(parent);
        }
        return view;
    }

    private boolean refreshExisting(GiftBulletin bulletin) {
        if (bulletin == null) {
            return false;
        }
        T view = findViewByGiftId(container, bulletin);
        return bindAndRefresh(bulletin, view);
    }

    /**
     * Refreshes only when the view's tagged bulletin equals the given one. The pending dismiss is
     * removed and posted again, so the bulletin stays another displayDuration ms. Changing
     * intervalMillis also stops the slide-in end handler from calling canReject.
     */
    private boolean bindAndRefresh(GiftBulletin giftMessageInfoData, T parent) {
        boolean success = false;
        if (parent != null) {
            Object tag = parent.getTag(R.id.gift_message_info_data);
            if (tag instanceof TimedAction) {
                TimedAction timedAction = (TimedAction) tag;
                if (giftMessageInfoData.equals(timedAction.getListener())) {
                    parent.setVisibility(View.VISIBLE);
                    parent.setAlpha(1f);
                    ItemFilter filter = (ItemFilter) parent;
                    filter.canReject(giftMessageInfoData);

                    long updateAt = System.currentTimeMillis();
                    timedAction.setIntervalMillis(updateAt);
                    timedAction.setStartedAt(updateAt);

                    Runnable dismissTask = timedAction.getAction();
                    if (dismissTask != null) {
                        handler.removeCallbacks(dismissTask);
                    } else {
                        dismissTask = createDismissTask(giftMessageInfoData);
                    }
                    timedAction.setAction(dismissTask);
                    handler.postDelayed(dismissTask, displayDuration);

                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Hidden children kept for reuse do not count toward maxVisible.
     */
    private boolean isFull() {
        int count = 0;
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count >= maxVisible;
    }


    /**
     * size is the child count captured at dismiss time. With more than one slot, the last child is
     * only hidden, keeping its place; any other child is removed. The tag is cleared so lookups
     * skip this view, and only detached views go back to the pool. A given next bulletin is then
     * shown in the freed slot.
     */
    private void animateOut(final int size, T view, final GiftBulletin giftMessageInfoData) {
        final Object dismissedTag = view.getTag(R.id.gift_message_info_data);
        if (dismissedTag instanceof TimedAction) {
            TimedAction dismissedAction = (TimedAction) dismissedTag;
            if (dismissedAction.getAction() != null) {
                handler.removeCallbacks(dismissedAction.getAction());
            }
            // A null action marks the view as fading out; a refresh posts a new one.
            dismissedAction.setAction(null);
        }
        ObjectAnimator animator = createFadeOutAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.post(() -> finishDismiss(view, size, giftMessageInfoData));
            }

            private void finishDismiss(ViewGroup animView, int size, GiftBulletin giftMessageInfoData) {
                Object tag = animView.getTag(R.id.gift_message_info_data);
                if (tag != dismissedTag || (tag instanceof TimedAction && ((TimedAction) tag).getAction() != null)) {
                    animView.setAlpha(1f);
                    if (giftMessageInfoData != null) {
                        canAccept(giftMessageInfoData);
                    }
                    return;
                }
                if (maxVisible > 1 && container.indexOfChild(animView) == size - 1) {
                    animView.setVisibility(View.INVISIBLE);
                } else {
                    container.removeView(animView);
                }
                animView.setTag(R.id.gift_message_info_data, null);
                if (animView.getParent() == null) {
                    pendingViews.add((T) animView);
                }
                if (giftMessageInfoData != null) {
                    canAccept(giftMessageInfoData);
                }
            }
        });
        animator.start();
    }

    /**
     * Removes children whose last refresh is older than displayDuration, e.g. refreshed 3500 ms
     * ago with a 3000 ms duration. Children whose tag was cleared, or that are fading out, are not touched.
     */
    private void recycleHiddenViews() {
        List<View> toRecycle = new ArrayList<>();
        for (int index = 0; index < container.getChildCount(); index++) {
            Object tag = container.getChildAt(index).getTag(R.id.gift_message_info_data);
            if (tag instanceof TimedAction) {
                TimedAction timedAction = (TimedAction) tag;
                if (timedAction.getAction() != null
                        && System.currentTimeMillis() - timedAction.getIntervalMillis() > displayDuration) {
                    toRecycle.add(container.getChildAt(index));
                }
            }
        }
        for (View child : toRecycle) {
            container.removeView(child);
            if (child.getParent() == null) {
                pendingViews.add((T) child);
            }
        }
    }

    @Override
    public boolean canAccept(GiftBulletin data) {
        Log2.debug("GiftBulletinImp", "show: giftMessageInfoData  " + data);
        // Stale views are recycled first so they do not count as visible in isFull.
        recycleHiddenViews();
        if (isFull()) {
            // False tells the caller to queue the bulletin instead.
            return false;
        }

        T view = obtainView(container);
        ItemFilter filter = (ItemFilter) view;
        filter.canAccept(data);

        if (view.getParent() == null) {
            container.addView(view);
        }
        view.setVisibility(View.VISIBLE);

        Runnable dismissTask = createDismissTask(data);
        TimedAction timedAction = new TimedAction();
        long updateTimeMill = System.currentTimeMillis();
        // All three times start equal; a later refresh changes only intervalMillis and startedAt.
        timedAction.setDelayMillis(updateTimeMill);
        timedAction.setIntervalMillis(updateTimeMill);
        timedAction.setStartedAt(updateTimeMill);
        timedAction.setAction(dismissTask);
        timedAction.setListener(data);
        view.setTag(R.id.gift_message_info_data, timedAction);
        handler.postDelayed(dismissTask, displayDuration);

        ObjectAnimator animator = createSlideInAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Object anim = view.getTag(R.id.gift_message_info_data);
                if (anim instanceof TimedAction) {
                    TimedAction animAction = (TimedAction) anim;
                    // Calls canReject only when no refresh happened during the 500 ms slide-in.
                    if (animAction.getDelayMillis() == animAction.getIntervalMillis()) {
                        filter.canReject(data);
                    }
                }
            }
        });
        animator.start();

        return true;
    }

    @Override
    public boolean canReject(GiftBulletin data) {
        if (data == null) {
            return false;
        }
        Log2.debug("GiftBulletinImp", "hit: giftMessageInfoData  " + data);
        T view = findViewByInfo(container, data);
        return bindAndRefresh(data, view);
    }

    public void dismiss(GiftBulletin data) {
        Log2.debug("GiftBulletinImp", "dismiss: giftMessageInfoData  " + data);
        if (data == null) {
            return;
        }

        // Child count is taken before any removal, for animateOut's last-slot check.
        int size = container.getChildCount();
        T view = findViewByInfo(container, data);
        if (view != null) {
            // Takes the next queued bulletin for this group. If it refreshes this same view, no
            // fade-out runs here.
            GiftBulletin next = GiftBulletinManager.getInstance().pollBulletin(publicGroupId);
            if (next == null) {
                animateOut(size, view, null);
            } else if (!refreshExisting(next)) {
                animateOut(size, view, next);
            } else if (findViewByGiftId(container, next) != view) {
                animateOut(size, view, null);
            }
        }
    }

    @UiThread
    private Runnable createDismissTask(GiftBulletin data) {
        return () -> onDismissTimeout(data);
    }

    private void onDismissTimeout(GiftBulletin data) {
        dismiss(data);
    }

    public T getContainer() {
        return container;
    }
}
