/*
 * Control surface that a refresh layout offers to its parts. It gives access to the content and
 * the layout, installs header and footer components, sets component offsets and the header height,
 * finishes a refresh after a delay, and starts an animation to a target offset. Most methods
 * return the kernel so calls can be chained.
 */
package refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.option.RefreshState;

public interface RefreshKernel {

    /**
     * Returns the kernel itself, so a reset can lead a chain of further calls.
     */
    RefreshKernel resetStatus();

    /**
     * 获取RefreshContent
     */
    @NonNull
    RefreshContent getRefreshContent();

    /**
     * 获取 RefreshLayout
     */
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setRefreshHeader(
            @NonNull RefreshComponent header,
            boolean shouldFixed
    );

    RefreshKernel setRefreshFooter(
            @NonNull RefreshComponent footer,
            boolean shouldFixed
    );

    /**
     * 完成刷新/加载
     */
    RefreshKernel finishRefresh(int delayed, boolean success);

    /**
     * 刷新布局的位置偏移
     */
    RefreshKernel setComponentOffset(@NonNull RefreshComponent component, int offset);

    /**
     * 设置Header的高度
     */
    RefreshKernel setHeaderHeight(int height);

    /**
     * 设置多功能监听器
     */
    RefreshKernel setMultiPurposeListener(@NonNull RefreshState listener);

    /**
     * 设置是否启用刷新
     */
    RefreshKernel setEnableRefresh(boolean enabled);

    /**
     * 偏移到特定高度
     */

    ValueAnimator animateOffsetTo(int offset);
}
