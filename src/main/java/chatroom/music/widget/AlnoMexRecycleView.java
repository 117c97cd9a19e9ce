/*
 * Compound FrameLayout that inflates a layout holding a VstSmartRefreshLayout around a vertical
 * RecyclerView, a classic footer and an empty view, and exposes these to callers. The constructor
 * binds the child views before initViews, which dereferences them, then sets defaults. Refresh,
 * load-more and adapter calls are delegated straight to the inner views.
 */
package chatroom.music.widget;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

public class AlnoMexRecycleView extends FrameLayout {

    private VstSmartRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private VstRefreshClassicsFooter refreshFooter;
    private View emptyView;

    private int pageSize;

    private OnRefreshListener refreshListener;

    /**
     * Both shorter constructors chain into the three-argument one, so every path inflates and
     * initializes the same way.
     */
    public AlnoMexRecycleView(Context context) {
        this(context, null);
    }

    public AlnoMexRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlnoMexRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // bindViews find them.
        inflate(context, R.layout.refresh_recycle_music_comment, this);

        //bindViews
        bindViews();

        initViews();
        initDefaults();
        initHook();
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshFooter = findViewById(R.id.footer_room);
        recycleView = findViewById(R.id.list);
        emptyView = findViewById(R.id.music_comment_empty);
    }

    private void initDefaults() {
        pageSize = 10;
    }

    /**
     * Sets a vertical, non-reversed linear list, starts with the empty view hidden, and gives the
     * refresh header a zero inset.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()
                , RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        emptyView.setVisibility(GONE);
        refreshLayout.setHeaderInsetStart(0);
    }

    private void initHook() {

    }

    //
    // Public
    //

    public void stopRefreshing() {
        refreshLayout.closeHeaderOrFooter();
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    public VstRefreshClassicsFooter getRefreshFooter() {
        return refreshFooter;
    }

    /**
     * Always returns null, so callers must handle a missing header.
     */
    public VstRefreshGifHeader getRefreshHeader() {
        return null;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycleView.setAdapter(adapter);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener callback) {
        refreshLayout.setOnLoadMoreListener(callback);
    }

    public void setOnRefreshListener(OnRefreshListener callback) {
        // The callback is kept in a field as well as installed on the refresh layout.
        refreshListener = callback;
        refreshLayout.setOnRefreshListener(callback);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Null checks guard against a layout that lacks the empty view.
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }
}
