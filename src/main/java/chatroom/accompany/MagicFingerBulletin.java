/*
 * Shows gift bulletins inside a container view, keeping at most maxShown items visible, each for
 * displayDuration milliseconds. canAccept takes a hidden child, a recycled view or a new
 * MagicFingerAnimLayout. It tags that view with a TimedAction naming the gift, slides it in, and
 * schedules dismiss on the handler. dismiss finds the view by that tag and fades it out. It then
 * hides or recycles the view and shows the next gift polled from GiftMessageManager. View work is
 * meant for the main thread, where GiftMessageManager and the handler it supplies run it.
 */
package chatroom.accompany;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.log.Log2;
import app.model.GiftBulletin;
import app.model.TimedAction;
import chatroom.accompanyroom.widget.MagicFingerAnimLayout;
import chatroom.core.widget.ItemFilter;
import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class MagicFingerBulletin<T extends ViewGroup & ItemFilter> implements ItemFilter {
    private T group;
    private Handler handler;
    private int maxShown;
    private int              displayDuration;
    /**
     * Holds detached item views for reuse; the queue is created with a limit of 10.
     */
    private BlockingQueue<T> recycleQueue;
    private LinearLayout.LayoutParams layoutParams;

    public MagicFingerBulletin(T group, Handler handler, int maxShown, int displayDuration) {
        this.group = group;
        this.handler = handler;
        this.maxShown = maxShown;
        this.displayDuration = displayDuration;

        recycleQueue = new LimitMessageQueue<>(10);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 15;
    }

    private ObjectAnimator createHideAnimator(View itemView) {
        //透明度动画
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);

        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, holder1);
        valueAnimator.setDuration(200);
        return valueAnimator;
    }

    private ObjectAnimator createShowAnimator(View itemView) {

        // An unmeasured view has width 0, so a fresh view starts at -600 px instead. A measured
        // 400 px view starts at -400 and slides to 0 over 500 ms while fading in.
        int offset = -itemView.getWidth();
        if (offset == 0) {
            offset = -600;
        }

        //透明度动画
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);

        //位移动画
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offset, 0);
        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, holder1,
                holder2);
        valueAnimator.setDuration(500);
        return valueAnimator;
    }

    private T createAnimLayout(T root) {
        MagicFingerAnimLayout magicFingerLayout = new MagicFingerAnimLayout(root.getContext());
        magicFingerLayout.setPivotX(0);
        magicFingerLayout.setPivotY(0);
        return (T) magicFingerLayout;
    }

    /**
     * 找到已经展示的礼物view
     *
     * @param root 礼物容器
     * @param info GiftBulletin
     * @return 展示该礼物的view
     */
    private T findGiftView(@NonNull T root, GiftBulletin info) {
        // Matches the gift by equals against the listener stored in each child's TimedAction tag.
        // Returns null once the view's tag has been cleared.
        for (int i = 0; i < root.getChildCount(); i++) {
            View itemView = root.getChildAt(i);
            Object object = itemView.getTag(R.id.gift_message_info_data);
            if (object instanceof TimedAction) {
                TimedAction work = (TimedAction) object;
                if (info.equals(work.getListener())) {
                    return (T) itemView;
                }
            }
        }
        return null;
    }

    /**
     * 从缓存中取出view，用于展示，如果缓存中没有，默认生成
     *
     * @param root 礼物容器
     * @return 用于展示的view
     */
    private T obtainView(T root) {
        View resultView;
        //找出一个没在展示的view
        for (int i = 0; i < root.getChildCount(); i++) {
            resultView = root.getChildAt(i);
            if (resultView.getVisibility() != View.VISIBLE) {
                return (T) resultView;
            }
        }

        // Falls back to a recycled detached view, and only then to a new layout.
        T poll = recycleQueue.poll();
        return poll == null ? createAnimLayout(root) : poll;
    }

    /**
     * Counts only VISIBLE children. With maxShown 2 and children visible, invisible, visible, the
     * count is 2 and the group is full.
     */
    private boolean isFull() {
        //找到已经展示的view的数量
        int cnt = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                cnt++;
            }
        }

        if (cnt > 0) {
            group.getChildAt(0).getTag(R.id.gift_message_info_data);
        }
        //展示的view数量达到上限时认为是满了
        return cnt >= maxShown;
    }


    /**
     * childCount is the child count when dismiss began, not when the fade ends.
     */
    private void animateOut(final int childCount, final T itemView, final GiftBulletin outData) {
        ObjectAnimator valueAnimator = createHideAnimator(itemView);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The cleanup is posted to the handler after the 200 ms fade. When maxShown is
                // above 1, a view that is the last child by the earlier count is kept as INVISIBLE
                // for reuse, and any other view is removed. For example, with maxShown 2 and
                // childCount 2, the view at index 1 stays and the one at index 0 goes.
                handler.post(() -> {
//                    恢復状态，添加到隐藏队列中，等待下次更换数据
                    // 留 1 个用于显示
                    if (maxShown > 1 && group.indexOfChild(itemView) == childCount - 1) {
                        itemView.setVisibility(View.INVISIBLE);
                    } else {
                        group.removeView(itemView);
                    }
//                    清除定时器Listener
                    itemView.setTag(R.id.gift_message_info_data, null);

                    // Only detached views enter the recycle queue; a view left INVISIBLE in place
                    // is found again by obtainView.
                    if (itemView.getParent() == null) {
                        recycleQueue.add(itemView);
                    }
                    // The polled gift is shown only after this view has been hidden or removed, so
                    // its slot is already free.
                    if (outData != null) canAccept(outData);
                });
            }
        });
        valueAnimator.start();

    }

    /**
     * Removes items whose dismiss has not yet cleared their tag once their TimedAction is older
     * than displayDuration. Such views go without animation and are recycled, and no pending gift
     * is polled for them. A view shown at t=0 with a duration of 5000 is removed by a call at
     * t=5001.
     */
    private void recycleExpired() {
        //        1遍历当前展示的view
        int count = group.getChildCount();
        List<View> removeList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View itemView = group.getChildAt(i);
            Object object = itemView.getTag(R.id.gift_message_info_data);

            if (object instanceof TimedAction) {
                TimedAction work = (TimedAction) object;
                if ((System.currentTimeMillis() - work.getIntervalMillis() > displayDuration)) {
//                    需要清除
                    removeList.add(group.getChildAt(i));
                }
            }
        }

        for (View view : removeList) {
            group.removeView(view);
            if (view.getParent() == null) {
                recycleQueue.add((T) view);
            }
        }
    }

    @Override
    public boolean canAccept(GiftBulletin giftMessageInfoData) {
        Log2.debug("MagicFingerBulletinImp", "show: giftMessageInfoData  " + giftMessageInfoData);

//        1遍历当前展示的view
        recycleExpired();

        if (isFull()) {
            return false;
        }
        //找出一个没在展示的view
        final T view = obtainView(group);

        // The item view is itself an ItemFilter, and it receives the gift before it is attached or
        // made visible.
        final ItemFilter filter = view;
        filter.canAccept(giftMessageInfoData);

        if (view.getParent() == null) {
//            要展示新的view
            group.addView(view, layoutParams);
        }
        view.setVisibility(View.VISIBLE);

        //displayDuration毫秒后清除view
        Runnable dismissAction = createDismissRunnable(giftMessageInfoData);
        // All three stamps get the same start time. recycleExpired measures age from the interval
        // stamp, and the show listener checks that the delay and interval stamps still match.
        TimedAction work = new TimedAction();
        long startedAt = System.currentTimeMillis();
        work.setDelayMillis(startedAt);
        work.setIntervalMillis(startedAt);
        work.setStartedAt(startedAt);
        work.setAction(dismissAction);
        work.setListener(giftMessageInfoData);
//        加入handler的时候同时设置到视图的tag
        view.setTag(R.id.gift_message_info_data, work);
        // The delayed dismiss uses the same handler as the fade cleanup, so the two run one after
        // the other on that handler's thread.
        handler.postDelayed(dismissAction, displayDuration);

        ObjectAnimator showAnimator = createShowAnimator(view);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If animateOut cleared the tag before the slide-in finished, nothing more is
                // done.
                Object object = view.getTag(R.id.gift_message_info_data);
                if (object instanceof TimedAction) {
                    TimedAction work = (TimedAction) object;
                    if (work.getDelayMillis() == work.getIntervalMillis()) {
                        filter.canReject(giftMessageInfoData);
                    }
                }

            }
        });
        showAnimator.start();

        return true;
    }

    public void dismiss(GiftBulletin info) {
        Log2.debug("MagicFingerBulletinImp", "dismiss: giftMessageInfoData  " + info);
        if (info == null) {
            return;
        }

        final int childCount = group.getChildCount();
        //查找需要隐藏的动画view
        T itemView = findGiftView(group, info);
        // A gift whose view is no longer tagged polls nothing and leaves the pending queue as it
        // is.
        if (itemView != null) {
            // The next pending gift is taken before the fade starts and passed to animateOut,
            // which shows it once this view is gone. When nothing is pending, null is passed and
            // no new item appears.
            GiftBulletin outData = GiftMessageManager.getInstance().pollGift();
            if (outData == null) {
                animateOut(childCount, itemView, outData);
            } else {

                animateOut(childCount, itemView, outData);
            }
        }
    }

    @UiThread
    private Runnable createDismissRunnable(final GiftBulletin info) {
        return () -> dismissInternal(info);
    }

    private void dismissInternal(final GiftBulletin info) {
        dismiss(info);
    }

    @Override
    public boolean canReject(GiftBulletin giftMessageInfoData) {
        // Always false, so GiftMessageManager's dispatch decides purely on canAccept.
        return false;
    }

    public T getGroup() {
        return group;
    }
}
