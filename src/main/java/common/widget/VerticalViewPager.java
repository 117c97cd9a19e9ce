/*
 * Stacks its children vertically and pages between them by dragging, one child height per page,
 * with pages counted from 1. onInterceptTouchEvent takes over a gesture once it moves vertically
 * past the touch slop. onTouchEvent then drags the content between the first and last child and,
 * on release, picks the previous, next or current page from velocity, travel and position. It
 * starts a Scroller that computeScroll drives. A page change tells the listener at once and calls
 * onComplete when the scroll ends. Touch is gated by ban flags, the video flag and ChatRoomManager
 * state, and registered MessageProxy messages can clear layout suppression or set the move ban.
 */
package common.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.log.Log2;
import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;

public class VerticalViewPager extends ViewGroup implements MessageReceiver {

    private ProgressListener progressListener;
    /**
     * Set in onLayout: the first child's top, the last child's bottom and the first child's
     * height, which the drag clamps and page offsets use.
     */
    private int firstChildTop, lastChildBottom, pageHeight;
    /**
     * 1-based page; page n sits at scroll offset pageHeight times (n - 1).
     */
    private int currentPage = 1;
    private int minPage = 0;
    /**
     * Vertical speed in pixels per second that a release must exceed to count as a fling.
     */
    private int minFlingVelocity = 2500;
    private int touchSlop;
    private int maxFlingVelocity;
    /**
     * Vertical travel in pixels that a fling must also cover; init replaces the default with a
     * fifth of the display height.
     */
    private int dragThreshold = 300;
    /**
     * Down and up positions in view coordinates, compared on release to measure travel.
     */
    private float initialX, upX;
    private float initialY, upY;
    private int childCount;
    /**
     * True when the finger is at or below where it went down, which drags toward the previous
     * page.
     */
    private boolean scrollingDown;
    /**
     * Set when a page change goes to a listener; computeScroll clears it and calls onComplete once
     * the scroll ends.
     */
    private boolean pageChangePending = false;
    private DialogMessageHandler messageHandler;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Velocities are saved on each move because the tracker is recycled on release before they are
     * read.
     */
    private float yVelocity, xVelocity;
    private int pointerId;
    /**
     * Raw screen Y at down, at the latest move and at the last handled move; the drag scrolls by
     * the change from lastRawY.
     */
    private float downRawY, currentRawY, lastRawY;
    private int downX, downY;
    private boolean moveBanned = true;//是否禁用滑屏（false:可以滑动 true:不可以滑动)
    /**
     * Set while dragging so measure and layout leave the children where they are; cleared on
     * release, on cancel and by two of the messages.
     */
    private boolean layoutSuppressed = false;
    private boolean scrollBanned;
    /**
     * Registered in init and again on reattach, unregistered on detach; handleMessage acts on each.
     */
    private int[] messageIds = {
            40120332,
            40120250,
            40120336};
    private int scrollDuration = 0;
    private boolean fullScreenVideo;
    /**
     * Keeps the handler from being registered twice when the view is reattached.
     */
    private boolean messagesRegistered;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnPageChangeListener(ProgressListener onPageChangeListener) {
        this.progressListener = onPageChangeListener;
    }

    public void setIsBanMoveView(boolean isBanMoveView) {
        //禁止滑动 true:禁止滑动 不能滑动  false:可以滑屏
        moveBanned = isBanMoveView;
    }

    public void setIsBanScroll(boolean isBanScroll) {
        scrollBanned = isBanScroll;
    }

    //是否全屏视频(true:在视频播放界面)
    public void setIsFullVideo(boolean isFullVideo) {
        fullScreenVideo = isFullVideo;
    }

    private void init(Context context) {
        // Registration made here is undone on detach; onAttachedToWindow registers again only
        // after that.
        messageHandler = new DialogMessageHandler(this);
        MessageProxy.register(messageIds, messageHandler);
        messagesRegistered = true;
        scroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        maxFlingVelocity = ViewConfiguration.get(context).getMaximumFlingVelocity();
        dragThreshold = ViewHelper.getDefaulDisplayHeight(getContext()) / 5;
    }

    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Scroll time is the distance divided by 5 for a fling and by 2 otherwise, so 600 px takes 120
     * ms or 300 ms.
     */
    private void smoothScrollToOffset(int offsetY, boolean isFling) {
        if (isFling) {
            scrollDuration = Math.abs(offsetY) / 5;
        } else {
            scrollDuration = Math.abs(offsetY) / 2;
        }
        scroller.startScroll(0, getScrollY(), 0, offsetY, scrollDuration);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Each frame moves to the scroller's position and redraws until the scroll finishes; then, if
     * a page change is pending, onComplete is called once.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (pageChangePending) {
            if (scroller.isFinished()) {
                pageChangePending = false;
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childCount = getChildCount();

        // While a drag suppresses layout, the children keep their last measured size.
        if (!layoutSuppressed) {
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Each child is placed below the previous one at its measured size, using childCount from
        // the last measure pass. With 1000 px children, the second starts at 1000 and the third at
        // 2000.
        if (!layoutSuppressed) {

            int childTop = 0;

            for (int i = 0; i < childCount; i++) {

                View childView = getChildAt(i);

                if (i == 0) {
                    childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
                } else {
                    childView.layout(0, childTop, childView.getMeasuredWidth(), childTop + childView.getMeasuredHeight());
                }

                childTop += childView.getMeasuredHeight();
            }
            firstChildTop = getChildAt(0).getTop();
            lastChildBottom = getChildAt(getChildCount() - 1).getBottom();
            pageHeight = getChildAt(0).getMeasuredHeight();
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // The parent is told not to intercept from the start, and gets the gesture back
                // only when a move is more horizontal than vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int deltaY = Math.abs(moveY - downY);
                int deltaX = Math.abs(moveX - downX);
                if (deltaY < deltaX) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;


            default:
                break;
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            // While a full-screen video plays or RoomUIManager.isSeatLocked() is true, the gesture
            // is left to the children and an empty message with a fixed id is sent through
            // MessageProxy.
            if (fullScreenVideo || RoomUIManager.isSeatLocked()) {
                MessageProxy.sendEmptyMessage(40122005);
                return false;
            }
            if (!canTouch()) {
                return false;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first pointer's id is kept; the Y velocity read in onTouchEvent
                    // uses it.
                    pointerId = ev.getPointerId(0);
                    downRawY = ev.getRawY();
                    initialX = ev.getX();
                    initialY = ev.getY();
                    lastRawY = downRawY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    currentRawY = ev.getRawY();
                    final float dy = Math.abs(currentRawY - downRawY);
                    lastRawY = currentRawY;
                    // A vertical move beyond the touch slop intercepts the gesture so onTouchEvent
                    // drags; lastRawY was just updated, so the drag starts from this point.
                    if (dy > touchSlop) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release seen here clears layout suppression and lays the children out
                    // again.
                    layoutSuppressed = false;
                    requestLayout();
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            if (fullScreenVideo) {
                return false;
            }
            if (!canTouch()) {
                return false;
            }

            // Every event goes into the tracker, which is created on first use and recycled on
            // release or cancel.
            addVelocitySample(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestLayout();
                    break;

                case MotionEvent.ACTION_MOVE:
                    layoutSuppressed = true;
                    // Velocity is capped at the system's maximum fling speed, in pixels per
                    // second.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    yVelocity = velocityTracker.getYVelocity(pointerId);
                    xVelocity = velocityTracker.getXVelocity();
                    currentRawY = event.getRawY();
                    // Positive when the finger moves up, which scrolls toward later pages.
                    final int deltaY = (int) (lastRawY - currentRawY);

                    // The drag is clamped to the first child's top and the last child's bottom. A
                    // clamped move returns early, so lastRawY is not updated and the next delta
                    // counts from the older point.
                    if (getScrollY() + deltaY < firstChildTop) {
                        scrollTo(0, firstChildTop);
                        return true;
                    }
                    if (getScrollY() + getHeight() + deltaY > lastChildBottom) {
                        scrollTo(0, lastChildBottom - getHeight());
                        return true;
                    }
                    scrollBy(0, deltaY);
                    scrollingDown = downRawY <= currentRawY;
                    lastRawY = currentRawY;
                    break;

                case MotionEvent.ACTION_UP:
                    layoutSuppressed = false;
                    upX = event.getX();
                    upY = event.getY();
                    recycleVelocityTracker();
                    // A fast, long sideways swipe (over 4000 px/s and 200 px) snaps back to the
                    // current page without changing it.
                    if (Math.abs(xVelocity) > 4000 && Math.abs(upX - initialX) > 200) {
                        pageChangePending = false;
                        smoothScrollToOffset(pageHeight * (currentPage - 1) - getScrollY(), false);
                        requestLayout();
                    } else {
                        // A fling must beat minFlingVelocity, go in the drag direction, cover
                        // dragThreshold and have a page left on that side.
                        if ((Math.abs(yVelocity) > minFlingVelocity && scrollingDown)
                                && (initialY < upY && Math.abs(upY - initialY) > dragThreshold)
                                && currentPage > 1) { // swipe to previous page

                            smoothScrollToOffset((pageHeight * (currentPage - 2)) - getScrollY(), true);
                            dispatchPageChange(currentPage, --currentPage);
                        } else if ((Math.abs(yVelocity) > minFlingVelocity && !scrollingDown)
                                && (initialY > upY && Math.abs(initialY - upY) > dragThreshold)
                                && currentPage < childCount) { // swipe to next page
                            smoothScrollToOffset((pageHeight * currentPage) - getScrollY(), true);
                            dispatchPageChange(currentPage, ++currentPage);
                        } else if (getScrollY() >= ((currentPage - 1) * pageHeight + (pageHeight / 2)) && !scrollingDown) { // past halfway point
                            smoothScrollToOffset((pageHeight * currentPage) - getScrollY(), true);
                            dispatchPageChange(currentPage, ++currentPage);
                        } else if (getScrollY() < ((currentPage - 1) * pageHeight + (pageHeight / 2)) && !scrollingDown) { // did not pass halfway point
                            pageChangePending = false;
                            smoothScrollToOffset((pageHeight * (currentPage - 1)) - getScrollY(), false);
                            requestLayout();
                        } else if (getScrollY() <= ((currentPage - 2) * pageHeight + (pageHeight / 2)) && scrollingDown) {
                            smoothScrollToOffset((pageHeight * (currentPage - 2)) - getScrollY(), true);
                            dispatchPageChange(currentPage, --currentPage);
                        } else if (getScrollY() > ((currentPage - 2) * pageHeight + (pageHeight / 2)) && scrollingDown) {
                            pageChangePending = false;
                            smoothScrollToOffset((pageHeight * (currentPage - 1)) - getScrollY(), false);
                            requestLayout();
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture releases the tracker and snaps back to the current page.
                    layoutSuppressed = false;
                    recycleVelocityTracker();
                    pageChangePending = false;
                    smoothScrollToOffset(pageHeight * (currentPage - 1) - getScrollY(), false);
                    requestLayout();
                    invalidate();
                    break;
            }
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Touch works only when both ban flags are off and ChatRoomManager.getChatStage() is 0.
     * moveBanned starts true, so dragging stays off until a setter or message clears it.
     */
    private boolean canTouch() {
        return !moveBanned && !scrollBanned && ChatRoomManager.getChatStage() == 0;
    }

    public void setToScreen(int pageToSet) {
        // The page is clamped to 1..childCount and scrolled to at once. Page 2 on a 1000 px
        // view lands at offset 1000.
        currentPage = Math.max(1, Math.min(pageToSet, getChildCount()));
        int newYOffset = (currentPage - 1) * getHeight();
        scrollTo(0, newYOffset);
    }

    /**
     * The listener gets the old and new pages with a third argument of 0; the pending flag is set
     * only when a listener exists, so onComplete follows only then.
     */
    private void dispatchPageChange(int from, int to) {
        if (progressListener != null) {
            pageChangePending = true;
            Log2.info("VerticalViewPager : ", "currentPage=" + from + "   indexPage=" + to);
            progressListener.onProgress(from, to, 0);
        } else {
            pageChangePending = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped and the flags go back to their defaults, including the move ban,
        // so a reattached view cannot be dragged until it is unbanned again.
        if (progressListener != null) {
            progressListener = null;
        }

        //禁止滑动 true:禁止滑动 不能滑动  false:可以滑屏
        moveBanned = true;
        layoutSuppressed = false;
        scrollBanned = false;
        fullScreenVideo = false;
        // Unregistering here pairs with the registration in init or onAttachedToWindow.
        MessageProxy.unregister(messageIds, messageHandler);
        messagesRegistered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is registered again only if detach unregistered it.
        if (!messagesRegistered) {
            MessageProxy.register(messageIds, messageHandler);
            messagesRegistered = true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Both of these ids clear layout suppression and request a fresh layout.
            case 40120250:
                layoutSuppressed = false;
                requestLayout();
                break;
            case 40120332:
                layoutSuppressed = false;
                requestLayout();
                break;
            // msg.obj must be a Boolean: anything else fails the cast, and null fails unboxing.
            case 40120336:
                //是否关闭滑动(true:不能滑动  false:能滑动)
                moveBanned = (boolean) msg.obj;
                break;
            default:
                break;
        }
    }
}
