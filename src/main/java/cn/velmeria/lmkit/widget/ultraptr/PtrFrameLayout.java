package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh container: a header above one content view. Pulling the content down (when
 * the {@link PtrHandler} allows it) pulls out the header; releasing past the refresh line starts
 * a refresh, which holds the header in view until {@link #refreshComplete()}.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private PtrIndicator mPtrIndicator = new PtrIndicator();
    private final ScrollChecker mScrollChecker;
    private final int mTouchSlop;

    private boolean mDisableWhenHorizontalMove;
    private boolean mPreventForHorizontal;
    private boolean mHasSendCancelEvent;
    private boolean mAutoRefresh;
    private MotionEvent mLastMoveEvent;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollChecker = new ScrollChecker(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the child from the layout; the header comes through setHeaderView.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                break;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mContent == null && child != mHeaderView) {
            mContent = child;
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && header != mHeaderView) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header == null) {
            return;
        }
        if (header.getParent() != this) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(header, lp);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mPtrUIHandlers.remove(handler);
    }

    /** Replaces the indicator; the new one takes over the current position. */
    public void setPtrIndicator(PtrIndicator indicator) {
        if (indicator == null) {
            return;
        }
        if (mPtrIndicator != null && mPtrIndicator != indicator) {
            indicator.convertFrom(mPtrIndicator);
        }
        mPtrIndicator = indicator;
    }

    public float getResistance() {
        return mPtrIndicator.getResistance();
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return mPtrIndicator.getRatioOfHeaderToHeightRefresh();
    }

    /** With disable set, a sideways move that starts at rest goes to the children, not the pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            mPtrIndicator.setHeaderHeight(mHeaderHeight);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            mContent.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset - mHeaderHeight;
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                if (mPtrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    if (mPtrIndicator.hasMovedAfterPressedDown()) {
                        sendCancelEvent();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);

            case MotionEvent.ACTION_DOWN:
                mHasSendCancelEvent = false;
                mPreventForHorizontal = false;
                mPtrIndicator.onPressDown(e.getX(), e.getY());
                mScrollChecker.abort();
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mLastMoveEvent != null) {
                    mLastMoveEvent.recycle();
                }
                mLastMoveEvent = MotionEvent.obtain(e);
                mPtrIndicator.onMove(e.getX(), e.getY());
                float offsetX = mPtrIndicator.getOffsetX();
                float offsetY = mPtrIndicator.getOffsetY();
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal
                        && Math.abs(offsetX) > mTouchSlop && Math.abs(offsetX) > Math.abs(offsetY)
                        && mPtrIndicator.isInStartPosition()) {
                    mPreventForHorizontal = true;
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = mPtrIndicator.hasLeftStartPosition();
                if (moveDown && mPtrHandler != null && !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || (offsetY < 0 && canMoveUp)) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        if (deltaY < 0 && mPtrIndicator.isInStartPosition()) {
            return;
        }
        int to = mPtrIndicator.getCurrentPosY() + (int) deltaY;
        if (mPtrIndicator.willOverTop(to)) {
            to = PtrIndicator.POS_START;
        }
        mPtrIndicator.setCurrentPos(to);
        updatePos(to - mPtrIndicator.getLastPosY());
    }

    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        boolean isUnderTouch = mPtrIndicator.isUnderTouch();
        // Once the content moves under the finger, the children must stop handling the gesture.
        if (isUnderTouch && !mHasSendCancelEvent && mPtrIndicator.hasMovedAfterPressedDown()) {
            mHasSendCancelEvent = true;
            sendCancelEvent();
        }
        if (mPtrIndicator.hasJustLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (mPtrIndicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
            // Back at the start under the finger: the children get the gesture again.
            if (isUnderTouch) {
                sendDownEvent();
            }
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            performRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            // Hold the header fully in view while loading.
            if (mPtrIndicator.isOverOffsetToKeepHeaderWhileLoading()) {
                mScrollChecker.scrollTo(mHeaderHeight, DURATION_TO_CLOSE);
            }
        } else if (mStatus == PTR_STATUS_COMPLETE) {
            mScrollChecker.scrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        } else {
            mScrollChecker.scrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
        }
    }

    private void performRefresh() {
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Starts a refresh as if the user had pulled: the header slides into view. */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mAutoRefresh = true;
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshPrepare(this);
        }
        mStatus = PTR_STATUS_LOADING;
        performRefresh();
        if (mHeaderHeight > 0) {
            mScrollChecker.scrollTo(mHeaderHeight, atOnce ? 0 : DURATION_TO_CLOSE);
        } else {
            // Not measured yet: slide the header in after the first layout.
            post(() -> {
                if (mStatus == PTR_STATUS_LOADING) {
                    mScrollChecker.scrollTo(mHeaderHeight, atOnce ? 0 : DURATION_TO_CLOSE);
                }
            });
        }
    }

    /** True from the start of a refresh until {@link #refreshComplete()}. */
    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /** The refresh is done: the header says so and slides away. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            // Nothing was refreshing (e.g. a load triggered elsewhere): just settle at the start.
            if (!mPtrIndicator.isUnderTouch() && mPtrIndicator.hasLeftStartPosition()) {
                mScrollChecker.scrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
            }
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        if (mPtrIndicator.isInStartPosition()) {
            tryToNotifyReset();
        } else if (!mPtrIndicator.isUnderTouch()) {
            mScrollChecker.scrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    private void tryToNotifyReset() {
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mPtrIndicator.isInStartPosition()) {
            for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
                handler.onUIReset(this);
            }
            mStatus = PTR_STATUS_INIT;
            mAutoRefresh = false;
        }
    }

    private void sendCancelEvent() {
        MotionEvent last = mLastMoveEvent;
        if (last == null) {
            return;
        }
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    private void sendDownEvent() {
        MotionEvent last = mLastMoveEvent;
        if (last == null) {
            return;
        }
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScrollChecker.abort();
    }

    /** Animates the pull position to a target, frame by frame. */
    private class ScrollChecker implements Runnable {
        private final Scroller mScroller;
        private int mLastFlingY;
        private boolean mRunning;

        ScrollChecker(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public void run() {
            boolean finished = !mScroller.computeScrollOffset() || mScroller.isFinished();
            int curY = mScroller.getCurrY();
            int deltaY = curY - mLastFlingY;
            mLastFlingY = curY;
            if (deltaY != 0) {
                movePos(deltaY);
            }
            if (finished) {
                mRunning = false;
            } else {
                post(this);
            }
        }

        void scrollTo(int to, int duration) {
            int distance = to - mPtrIndicator.getCurrentPosY();
            if (distance == 0) {
                return;
            }
            removeCallbacks(this);
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            mLastFlingY = 0;
            if (duration <= 0) {
                mRunning = false;
                movePos(distance);
                return;
            }
            mScroller.startScroll(0, 0, 0, distance, duration);
            mRunning = true;
            post(this);
        }

        void abort() {
            if (mRunning) {
                removeCallbacks(this);
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mRunning = false;
            }
        }
    }
}
