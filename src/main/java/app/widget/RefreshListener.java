package app.widget;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * <p>
 * 上拉刷新列表，加载更多
 */
public interface RefreshListener {

    /**
     * 上拉刷新列表
     *
     * @param refresh 刷新视图
     */
    void onRefresh(@NonNull RefreshLayout refresh);

    /**
     * 加载更多
     *
     * @param refresh 刷新视图
     */
    void onLoadMore(@NonNull RefreshLayout refresh);

    /**
     * 处理网络错误点击重新刷新
     *
     * @param view view
     */
    void againRequestData(@NonNull View view);

}
