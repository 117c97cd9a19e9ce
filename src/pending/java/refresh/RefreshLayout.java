/*
 * Public configuration interface of a pull-to-refresh container. Its setters toggle load-more,
 * pure scroll mode, over-scroll drag, footer translation, nested scrolling and automatic
 * load-more. They also set the footer height, rebound duration and drag rate, and attach the
 * footer, boundary callback, listener and style, each returning the layout so calls chain.
 * getLayout exposes the underlying ViewGroup.
 */
package refresh;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import refresh.listener.OnLoadMoreCallback;
import refresh.listener.OnRefreshCallback;

public interface RefreshLayout {

    @NonNull
    ViewGroup getLayout();

    /**
     * Marked nullable, so callers have to handle the case where no footer is present.
     */
    @Nullable
    RefreshFooter getRefreshFooter();

    /**
     * 设置是否以纯滚动的方式运作
     */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    /**
     * 是否启用在列表数据不满一页时候是否可以上拉加载更多
     */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /**
     * 是否启用越界拖动
     */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /**
     * 设置是否启用内容视图跟随Footer移动而滚动
     */

    RefreshLayout setEnableFooterTranslation(boolean enabled);

    /**
     * 设置是否开启嵌套滚动功能
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);

    /**
     * 当内容视图滚动到底部时候是否自动加载更多
     */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /**
     * 设置底部加载高度
     */
    RefreshLayout setFooterHeight(int height);

    /**
     * 设置回弹动画时长
     */
    RefreshLayout setReboundDuration(int duration);

    /**
     * 自动刷新
     **/
    RefreshLayout autoRefresh();


    /**
     * 设置Footer
     */
    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    /**
     * The annotation limits the rate to between 1.0 and 10.0 inclusive.
     */
    RefreshLayout setDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

    RefreshLayout setScrollBoundaryDecider(OnLoadMoreCallback boundary);

    RefreshLayout setOnRefreshListener(
            @NonNull FooterItemView listener
    );

    RefreshLayout setSpinnerStyle(OnRefreshCallback style);

    /**
     * Switches loading more on or off, separately from the related options above.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);
}
