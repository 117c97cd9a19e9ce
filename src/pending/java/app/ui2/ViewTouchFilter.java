/*
 * Decides whether a view may refresh or load more, deferring to delegate when set, otherwise to
 * TouchUtils with anchor and, for loading more, enabled.
 */
package app.ui2;

import android.graphics.PointF;
import android.view.View;

import touch.TouchUtils;
import refresh.RefreshStateListener;

/**
 * 用于过滤某个view触摸时的特殊行为，实现效果可委派给外部接口实现
 */

public class ViewTouchFilter implements RefreshStateListener {
    /**
     * When non-null, it answers both checks alone, so anchor and enabled are ignored.
     */
    public RefreshStateListener delegate;

    public PointF anchor;
    public boolean enabled = true;

    @Override
    public boolean canRefresh(View target) {
        if (delegate != null) {
            return delegate.canRefresh(target);
        }
        return TouchUtils.canRefresh(target, anchor);
    }

    @Override
    public boolean canLoadMore(View target) {
        if (delegate != null) {
            return delegate.canLoadMore(target);
        }
        return TouchUtils.canLoadMore(target, anchor, enabled);
    }
}
