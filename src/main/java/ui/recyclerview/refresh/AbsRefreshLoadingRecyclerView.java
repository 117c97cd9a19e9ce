/*
 * Hosts a recycler view inside a refresh layout, plus a loading layout, all inflated from one
 * layout resource. Pull-to-refresh, load-more and retry-click events are forwarded to a single
 * RefreshListener. The constructor inflates the views, lets subclasses supply the header and
 * footer and configure the refresh layout, wires the forwarding callbacks, and finally calls the
 * subclass's initRecyclerView. Callers end a refresh and switch the loading layout between its
 * content and empty states through the public methods.
 */
package ui.recyclerview.refresh;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.widget.RefreshListener;

import ui.loading.VstLoadingLayout;
import ui.recyclerview.custom.ObservableRecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import cn.velmeria.pengpeng.R;

public abstract class AbsRefreshLoadingRecyclerView extends RelativeLayout {

    private ObservableRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private VstLoadingLayout loadingLayout;
    private RefreshListener refreshLoadingListener;


    public AbsRefreshLoadingRecyclerView(Context context) {
        this(context, null);
    }

    public AbsRefreshLoadingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AbsRefreshLoadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: initListeners and initRecyclerView read fields that initView assigns.
        // These abstract hooks run inside the superclass constructor, before any subclass field
        // initializers, so implementations must not rely on subclass instance fields.
        initView(context, attrs);
        initListeners();
        initRecyclerView();
    }

    /**
     * Called last in construction, so getRecyclerView already returns the inflated view here.
     */
    protected abstract void initRecyclerView();

    public abstract void configRefreshLayout(RefreshLayout refreshLayout);

    private void initListeners() {
        // Each callback reads refreshLoadingListener when the event fires rather than capturing
        // it. A listener set after construction is therefore still reached, and events are dropped
        // while it is null.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshLoadingListener != null)
                    refreshLoadingListener.onRefresh(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (refreshLoadingListener != null)
                    refreshLoadingListener.onLoadMore(refreshLayout);
            }
        });
        loadingLayout.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLoadingListener != null)
                    refreshLoadingListener.againRequestData(v);
            }
        });
    }

    public int getLayoutId() {
        return R.layout.view_refresh_loading_recycler;
    }

    public void initView(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated hierarchy directly to this layout. An
        // overriding getLayoutId must still provide recycler_view, refreshLayout and
        // loading_layout, or the lookups below return null.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RefreshHeader refreshHead = createRefreshHeader(context);
        // A null header or footer from the subclass leaves the refresh layout's own default in
        // place.
        if (refreshHead != null) {
            refreshLayout.setRefreshHeader(refreshHead);
        }
        RefreshFooter refreshFooter = createRefreshFooter(context);
        if (refreshFooter != null) {
            refreshLayout.setRefreshFooter(refreshFooter);
        }
        loadingLayout = view.findViewById(R.id.loading_layout);
        // Runs after the header and footer are installed, so the subclass sees the fully assembled
        // refresh layout.
        configRefreshLayout(refreshLayout);
    }

    protected abstract RefreshHeader createRefreshHeader(Context context);
    protected abstract RefreshFooter createRefreshFooter(Context context);

    public void finishRefreshAndShow(boolean isSuccess) {
        finishRefresh();
        if (isSuccess) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void finishRefresh() {
        // Sets the rebound animation to 200 ms before finishing, so the header collapses at that
        // speed.
        refreshLayout.setReboundDuration(200);
        refreshLayout.finishRefresh();
    }

    public void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.showContent();
    }

    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.showEmpty();
    }



    public void setEnableAutoLoadMore(boolean enable) {
        refreshLayout.setEnableNestedScroll(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnablePureScrollMode(enable);
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableAutoLoadMore(enable);
        refreshLayout.setEnablePureScrollMode(false);
    }

    /**
     * Replaces any previous listener; passing null silences all three forwarded events.
     */
    public void setRefeshLoadingListener(RefreshListener refeshLoadingListener) {
        refreshLoadingListener = refeshLoadingListener;
    }

    public ObservableRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
