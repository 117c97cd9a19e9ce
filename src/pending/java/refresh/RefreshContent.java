/*
 * Contract for the scrollable content inside a pull-to-refresh layout. The content exposes its
 * views, moves by an offset, reports whether it can scroll up or is scrolling, and is wired to a
 * RefreshKernel along with the header and footer views through initContent. Touch events and
 * offset animations pass through it, and a state listener can be attached.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface RefreshContent {

    /**
     * 视图
     */
    @NonNull
    View getView();

    /**
     * 返回真实的视图
     */
    @NonNull
    View getScrollableView();

    /**
     * 移动Content
     */
    void scrollContent(int y, int clazz, int offset);

    /**
     * 是否能够上滑
     */
    boolean canScrollUp();

    /**
     * 是否正在滑动
     */
    boolean isScrolling();

    /**
     * 初始化滑动视图
     */
    void initContent(
            final RefreshKernel kernel,
            final View headerView,
            final View footerView
    );

    // Lets the layout switch the content's own scrolling on or off.
    void setScrollEnabled(boolean enabled);

    /**
     * 释放事件
     */
    void handleTouchEvent(MotionEvent event);

    /**
     * 创建偏移量的动画
     */
    ValueAnimator.AnimatorUpdateListener createOffsetAnimator(int backup);

    /**
     * 设置状态监听器
     */
    void setStateListener(RefreshStateListener listener);
}
