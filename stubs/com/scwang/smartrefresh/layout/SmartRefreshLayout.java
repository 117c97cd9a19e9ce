// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven doesn't serve.
// Children: a header (first child, or the one that is a RefreshHeader), the content, a footer (last
// child, or the one that is a RefreshFooter). Pulling the content down past the header's height and
// letting go refreshes (OnRefreshListener), pulling it up past the footer's loads more
// (OnLoadMoreListener), as does reaching the content's end with auto load-more on. finishRefresh /
// finishLoadMore close the header or footer again; pure scroll mode only bounces.
// v() keeps its short name: the tree's ui.refresh.VstSmartRefreshLayout overrides it.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    private View headerView, contentView, footerView;
    private RefreshInternal header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private int headerHeight, footerHeight;
    private final int defaultTriggerHeight;
    private float headerInsetStart;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true, pureScrollMode, enableOverScrollDrag = true;
    private boolean noMoreData;
    private int reboundDuration = 300;
    private final int touchSlop;
    private float downY, lastY;
    private boolean dragging;
    private ValueAnimator spinnerAnimator;
    private boolean initialized;

    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setHeaderHeight(int height) {
            headerHeight = height;
            return this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener autoLoad = () -> {
        if (enableAutoLoadMore && canLoadMore() && contentView != null && contentView.canScrollVertically(-1)
                && !contentView.canScrollVertically(1)) {
            startLoading();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = defaultTriggerHeight;
        setClipChildren(false);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && headerView == null) {
                headerView = child;
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footerView == null) {
                footerView = child;
                footer = (RefreshFooter) child;
            }
        }
        java.util.List<View> others = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) others.add(child);
        }
        if (others.size() == 1) {
            contentView = others.get(0);
        } else if (others.size() == 2 && headerView != null) {
            contentView = others.get(0);
            footerView = others.get(1);
        } else if (others.size() >= 2) {
            if (headerView == null) headerView = others.get(0);
            contentView = others.get(1);
            if (others.size() > 2 && footerView == null) footerView = others.get(2);
        }
        if (contentView != null) contentView.getViewTreeObserver().addOnScrollChangedListener(autoLoad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
            if (child == contentView) {
                int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                child.measure(childWidth, h);
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && contentView != null) {
            height = contentView.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!initialized) {
            initialized = true;
            if (header != null) {
                int h = headerView.getMeasuredHeight();
                if (headerHeight == 0) headerHeight = h;
                header.onInitialized(kernel, h, h * 2);
            }
            if (footer != null) {
                footerHeight = footerView.getMeasuredHeight() > 0 ? footerView.getMeasuredHeight() : footerHeight;
                footer.onInitialized(kernel, footerHeight, footerHeight * 2);
                footer.setNoMoreData(noMoreData);
            }
        }
        if (contentView != null) layoutChild(contentView, spinner);
        if (headerView != null) layoutChild(headerView, spinner - headerView.getMeasuredHeight() + (int) headerInsetStart);
        if (footerView != null) layoutChild(footerView, getMeasuredHeight() + spinner);
    }

    private void layoutChild(View child, int top) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = lp.leftMargin;
        child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
    }

    private int triggerHeight() {
        return headerHeight > 0 ? headerHeight : defaultTriggerHeight;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !pureScrollMode && state == RefreshState.None;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != RefreshState.None || contentView == null) break;
                boolean down = dy > touchSlop && !contentView.canScrollVertically(-1)
                        && (enableRefresh || pureScrollMode && enableOverScrollDrag);
                boolean up = dy < -touchSlop && !contentView.canScrollVertically(1)
                        && (canLoadMore() && (enableLoadMoreWhenContentNotFull || contentView.canScrollVertically(-1)) || pureScrollMode && enableOverScrollDrag);
                if (down || up) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return true;
                // The pull follows the finger at a fixed half rate with no upper bound; the
                // library damps the offset more the farther it is pulled past the header's height.
                float dy = (ev.getY() - downY) * 0.5f;
                moveSpinner((int) dy, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        if (spinner > 0 && header != null) {
            header.onMoving(isDragging, spinner / (float) triggerHeight(), spinner, triggerHeight(), triggerHeight() * 2);
        } else if (spinner < 0 && footer != null) {
            footer.onMoving(isDragging, -spinner / (float) footerHeight, -spinner, footerHeight, footerHeight * 2);
        }
        if (isDragging && !pureScrollMode) {
            if (spinner > 0) setState(spinner >= triggerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            else if (spinner < 0) setState(-spinner >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        requestLayout();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing(true);
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            if (state == RefreshState.PullDownToRefresh) setState(RefreshState.PullDownCanceled);
            else if (state == RefreshState.PullUpToLoad) setState(RefreshState.PullUpCanceled);
            ValueAnimator animator = v(0, 0, new DecelerateInterpolator(), 0);
            if (animator != null) animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (spinner == 0) setState(RefreshState.None);
                }
            });
        }
    }

    private void startRefreshing(boolean notify) {
        setState(RefreshState.RefreshReleased);
        if (header != null) header.onReleased(this, triggerHeight(), triggerHeight() * 2);
        v(triggerHeight(), 0, new DecelerateInterpolator(), 0);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, triggerHeight(), triggerHeight() * 2);
        if (notify && mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoading() {
        setState(RefreshState.LoadReleased);
        if (footer != null) footer.onReleased(this, footerHeight, footerHeight * 2);
        v(-footerHeight, 0, new DecelerateInterpolator(), 0);
        setState(RefreshState.Loading);
        if (footer != null) footer.onStartAnimator(this, footerHeight, footerHeight * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /** Animates the content offset to endSpinner after delayed ms (velocity is not used). */
    protected ValueAnimator v(int endSpinner, int velocity, Interpolator interpolator, int delayed) {
        if (spinnerAnimator != null) spinnerAnimator.cancel();
        if (spinner == endSpinner) return null;
        ValueAnimator animator = ValueAnimator.ofInt(spinner, endSpinner);
        animator.setDuration(reboundDuration);
        animator.setStartDelay(delayed);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        spinnerAnimator = animator;
        animator.start();
        return animator;
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private void close(RefreshState finishing, RefreshInternal part, boolean success) {
        setState(finishing);
        int showResult = part == null ? 0 : part.onFinish(this, success);
        ValueAnimator animator = v(0, 0, new DecelerateInterpolator(), Math.max(showResult, 0));
        if (animator == null) {
            setState(RefreshState.None);
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(RefreshState.None);
            }
        });
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerView = header.getView();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initialized = false;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (footerView != null) removeView(footerView);
        this.footer = footer;
        footerView = footer.getView();
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initialized = false;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // Only this view's own nested-scrolling flag is set; the layout overrides none of the
        // nested-scroll parent callbacks, so a nested-scrolling child cannot pull the header here,
        // unlike the library, which turns such scrolls into pulls.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float insetPx) {
        // The value is used as pixels here, while the library's setHeaderInsetStart takes dp and
        // converts it.
        headerInsetStart = insetPx;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, reboundDuration, 1f, false);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (state != RefreshState.None || !enableRefresh) return false;
        postDelayed(() -> {
            if (state != RefreshState.None) return;
            int saved = reboundDuration;
            reboundDuration = duration;
            startRefreshing(!animationOnly);
            reboundDuration = saved;
        }, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        postDelayed(() -> {
            if (state == RefreshState.Refreshing) close(RefreshState.RefreshFinish, header, success);
            if (noMoreData != null) setNoMoreData(noMoreData);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (state == RefreshState.Loading) close(RefreshState.LoadFinish, footer, success);
            setNoMoreData(noMoreData);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        // Only a running refresh or load is closed here; the library also springs back an offset
        // left by a pull in any other state.
        if (state == RefreshState.Refreshing) close(RefreshState.RefreshFinish, header, true);
        else if (state == RefreshState.Loading) close(RefreshState.LoadFinish, footer, true);
        return this;
    }
}
