/*
 * Wraps a RecyclerView in a SmartRefreshLayout with its own header and footer, and stacks loading,
 * empty and network-error overlays in a FrameLayout. Callers supply the adapter and the refresh
 * and load-more listeners, then report each result through refreshFinished or loadFinished. Those
 * methods end the refresh, reset the overlays and decide whether load-more stays enabled by
 * comparing the adapter's item count with pageSize. The reload button on the error overlay reuses
 * the refresh listener, and the error icon animates only while the device reports a connection.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

public class RoomRefreshRecycleView extends FrameLayout {

    private View loadingView;
    private View emptyView;
    private View networkErrorView;

    private VstRefreshGifHeader refreshHeader;
    private VstRefreshClassicsFooter refreshFooter;

    private ImageView networkErrorIcon;
    private AnimationDrawable networkErrorAnim;
    private RecyclerView recycleView;
    private VstSmartRefreshLayout refreshLayout;

    /**
     * Kept alongside the layout's own listener so that the reload button can call it directly; it
     * is null until setOnRefreshListener runs.
     */
    private OnRefreshListener refreshListener;

    /**
     * Item count at or below which load-more is disabled when more data is reported; it is 10
     * unless setPageSize changes it.
     */
    private int pageSize;

    public RoomRefreshRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public RoomRefreshRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRefreshRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The order matters: the views must be found before resetViews hides them, and the reload
        // click is bound last.
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.refresh_recycle_room, this);
        findViews();
        resetViews();
        setDefaultPageSize();
        setupReload();
    }

    private void findViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshHeader = findViewById(R.id.header_room);
        refreshFooter = findViewById(R.id.footer_room);
        recycleView = findViewById(R.id.list);
        loadingView = findViewById(R.id.ptr_with_list_view_loading_view);
        emptyView = findViewById(R.id.ptr_with_list_view_empty_view);
        networkErrorView = findViewById(R.id.ptr_with_list_view_network_error_view);
        networkErrorIcon = findViewById(R.id.ptr_with_list_view_network_error_icon);
    }

    private void resetViews() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        refreshLayout.setHeaderInsetStart(0);
        refreshHeader.setImageMarginTop(ViewHelper.dp2px(40.0f));
    }

    private void setDefaultPageSize() {
        pageSize = 10;
    }

    private void setupReload() {
        findViewById(R.id.ptr_with_list_view_network_error_reload).setOnClickListener(this::onReloadClick);
    }

    /**
     * Does nothing until setOnRefreshListener has been called; once a listener is set, it is
     * invoked as if the user had pulled to refresh.
     */
    private void onReloadClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh(refreshLayout);
        }
    }

    /**
     * Clears any static image and uses the animation-list background instead. The
     * AnimationDrawable is read from the background only on the first call and reused afterwards,
     * and start is skipped if it is already running.
     */
    private void startNetworkErrorAnim() {
        if (networkErrorIcon != null) {
            networkErrorIcon.setImageDrawable(null);
            networkErrorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            if (networkErrorAnim == null) {
                networkErrorAnim = (AnimationDrawable) networkErrorIcon.getBackground();
            }
            if (networkErrorAnim != null && !networkErrorAnim.isRunning()) {
                networkErrorAnim.start();
            }
        }
    }

    /**
     * Stops the cached animation and clears the foreground image; the animated background stays
     * set on the icon.
     */
    private void stopNetworkErrorAnim() {
        if (networkErrorAnim != null) {
            if (networkErrorAnim.isRunning()) {
                networkErrorAnim.stop();
            }
        }
        if (networkErrorIcon != null) {
            networkErrorIcon.setImageDrawable(null);
        }
    }

    /**
     * Ends the refresh and hides every overlay, then shows the empty overlay when succeeded is
     * true. An adapter must be set first or this throws NullPointerException. Load-more ends up
     * enabled when hasMore is false or the item count exceeds pageSize: with pageSize 10 and
     * hasMore true, 8 items disable it and 12 items enable it.
     */
    public void refreshFinished(boolean succeeded, boolean hasMore) {
        resetRefreshState();
        loadingView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        stopNetworkErrorAnim();
        if (succeeded) {
            showEmptyView();
        }

        if (recycleView.getAdapter() == null) {
            throw new NullPointerException("RecycleView未设置Adapter");
        }

        if (!hasMore || recycleView.getAdapter().getItemCount() > pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Follows the same flow as refreshFinished, except that succeeded true shows the network-error
     * overlay and false only stops the error animation. The adapter check and the load-more rule
     * are the same.
     */
    public void loadFinished(boolean succeeded, boolean hasMore) {
        resetRefreshState();
        loadingView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (succeeded) {
            showNetworkError();
        } else {
            stopNetworkErrorAnim();
        }

        if (recycleView.getAdapter() == null) {
            throw new NullPointerException("RecycleView未设置Adapter");
        }

        if (!hasMore || recycleView.getAdapter().getItemCount() > pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Starts immediately with a 300 ms header animation; passing false as the last argument makes
     * the refresh listener fire as well as the animation.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh(0, 300, 1f, false);
    }

    /**
     * Closes whichever of the header or footer is open, whereas resetRefreshState only finishes a
     * refresh.
     */
    public void finishRefreshing() {
        refreshLayout.closeHeaderOrFooter();
    }

    public void resetRefreshState() {
        refreshLayout.finishRefresh();
    }

    public void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    public VstRefreshClassicsFooter getRefreshFooter() {
        return refreshFooter;
    }

    public VstRefreshGifHeader getRefreshHeader() {
        return refreshHeader;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
    }


    /**
     * Unlike the other show methods, this leaves the empty and error overlays as they are.
     */
    public void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * When connected, plays the error animation; when offline, it sets a static no-network image
     * as the icon's foreground instead.
     */
    public void showNetworkError() {
        networkErrorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (NetworkHelper.isConnected(getContext())) {
            startNetworkErrorAnim();
        } else {
            Drawable networkErrorImage = getContext().getResources().getDrawable(R.drawable.ptr_layout_no_network);
            networkErrorIcon.setImageDrawable(networkErrorImage);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycleView.setAdapter(adapter);
    }

    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    public void setEnableRefresh(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(listener);
    }

    /**
     * Stores the listener for the reload button as well as handing it to the layout, so the reload
     * button works only after this call.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setPageSize(int size) {
        pageSize = size;
    }
}
