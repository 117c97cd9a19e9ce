/*
 * Wraps a header/footer grid in a pull-to-refresh frame and stacks loading, empty and error views
 * beside it, all inflated from one layout. A pull, or a tap on the error view's reload button,
 * goes to the listener's onPullToRefresh. Scrolling to the grid's end goes through a load-more
 * delegate to the listener's onLoadMore. The caller reports back through the onRefreshComplete
 * variants. These end the refresh, reset the three status views, show the empty or error view, and
 * decide from the adapter count and page size whether load-more stays on. Boolean flags, all true
 * after init, gate pulling and each status view.
 */
package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.GridViewWithHeaderAndFooter;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegateBase;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreGridViewDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreHandler;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

public class PtrWithGridView extends RelativeLayout implements IPullToRefreshLayout {

    /**
     * Frames of the error icon. startErrorAnim sets this and stopErrorAnim reads it; it stays null
     * until the error animation first starts.
     */
    private AnimationDrawable mAnimationDrawable;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    private ImageView mEmptyIcon;
    private ImageView mErrorIcon;

    private TextView mEmptyText;
    private TextView mErrorText;

    private PtrFrameLayout mPtrFrame;
    private View mPtrHeaderView;
    private PtrUIHandler mPtrUIHandler;
    private OnRefreshListener mPtrListener;

    private GridViewWithHeaderAndFooter mGridView;
    private LoadMoreDelegateBase mLoadMore;

    private boolean mEnableRefresh;
    private boolean mEnableEmptyView;
    private boolean mEnableLoadingView;
    private boolean mEnableErrorView;

    /**
     * Item count at or below which a "no more" result turns load-more off instead of only marking
     * the footer finished.
     */
    private int mPageSize;
    private static final int DEFAULT_PAGE_SIZE = 24;

    public PtrWithGridView(Context context) {
        super(context);
        init();
    }

    public PtrWithGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrWithGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. It inflates into this layout, hides the three status views,
     * and wires the frame, header and load-more delegate to mPtrListener.
     */
    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_with_gridview, this);

        mLoadingView = rootView.findViewById(R.id.ptr_with_grid_view_loading_view);
        mLoadingView.setVisibility(GONE);

        mEmptyView = rootView.findViewById(R.id.ptr_with_grid_view_empty_view);
        mEmptyView.setVisibility(GONE);
        mEmptyText = rootView.findViewById(R.id.ptr_with_grid_view_empty_text);
        mEmptyIcon = rootView.findViewById(R.id.ptr_with_grid_view_empty_icon);

        mErrorView = rootView.findViewById(R.id.ptr_with_grid_view_network_error_view);
        mErrorView.setVisibility(GONE);
        mErrorText = rootView.findViewById(R.id.ptr_with_list_view_network_error_text);
        mErrorIcon = rootView.findViewById(R.id.ptr_with_list_view_network_error_icon);

        mPtrFrame = rootView.findViewById(R.id.ptr_with_grid_view_frame);
        View errorBtn = rootView.findViewById(R.id.ptr_with_grid_view_network_error_reload);
        // Calls the same onPullToRefresh as a pull and passes the frame, but does not put the
        // frame into its refreshing state.
        errorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(mPtrFrame);
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPtrListener != null) {
                    // Runs before the listener, and only shows anything while the grid has no
                    // items.
                    showLoadingView();
                    mPtrListener.onPullToRefresh(frame);
                } else {
                    // With no listener, no one will report completion, so the refresh is ended
                    // here. The post runs it after onRefreshBegin has returned.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.refreshComplete();
                        }
                    });
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View listView, View header) {
                // The pull check runs against mGridView, not against the content view the frame
                // passes in, and the mEnableRefresh flag can veto it.
                return mEnableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }
        });
        // Copies the frame's resistance and header ratio into the new indicator, so swapping the
        // indicator keeps the frame's current tuning.
        PtrIndicator indicator = new DebouncePtrIndicator();
        indicator.setResistance(mPtrFrame.getResistance());
        indicator.setRatioOfHeaderHeightToRefresh(mPtrFrame.getRatioOfHeaderToHeightRefresh());
        mPtrFrame.setPtrIndicator(indicator);
        // One PtrClassicHeader object serves as both header view and UI handler, so
        // setPtrUIHandler later removes this same object as a handler.
        mPtrHeaderView = (View) (mPtrUIHandler = new PtrClassicHeader(getContext()));
        mPtrFrame.setHeaderView(mPtrHeaderView);
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
        // Stops mostly sideways drags from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);

        mGridView = rootView.findViewById(R.id.ptr_with_grid_view_grid);
        mLoadMore = new LoadMoreGridViewDelegate(mGridView);
        mLoadMore.useDefaultFooter(getContext());
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
                if (mPtrListener != null) {
                    mPtrListener.onLoadMore(loadMoreDelegate);
                }
            }
        });
        // Arms load-more before any data arrives by reporting "not empty, more to load".
        mLoadMore.loadMoreFinish(false, true);

        mEnableRefresh = true;
        mEnableEmptyView = true;
        mEnableLoadingView = true;
        mEnableErrorView = true;

        mPageSize = DEFAULT_PAGE_SIZE;
    }

    @Override
    public void autoRefresh() {
        mPtrFrame.autoRefresh(false);
    }

    /**
     * Adds the grid's own AdapterView empty-view handling, which toggles mEmptyView by adapter
     * emptiness on top of the show methods here.
     */
    public void bindEmptyViewToGrid() {
        mGridView.setEmptyView(mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return mGridView;
    }

    @Override
    public View getLayout() {
        return this;
    }

    public LoadMoreDelegateBase getLoadMore() {
        return mLoadMore;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    @Override
    public PtrFrameLayout getPtrFrame() {
        return mPtrFrame;
    }

    @Override
    public View getRefreshableView() {
        return mGridView;
    }

    /**
     * The resource set here is cast to AnimationDrawable, so it must be an animation list.
     */
    private void startErrorAnim() {
        if (mErrorIcon != null) {
            mErrorIcon.setImageResource(R.drawable.ptr_with_list_network_error_anim);
            // Taken from the icon on each start. stopErrorAnim does nothing until the error view
            // has been shown once.
            mAnimationDrawable = (AnimationDrawable) mErrorIcon.getDrawable();
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    private void stopErrorAnim() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Null-tolerant because the setView setters accept null.
     */
    private static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Example with page size 24 and hasNoMore true: 10 items gives a count at or below 24, so
     * load-more is turned off. 30 items gives loadMoreFinish(empty, false), which keeps the footer
     * and marks it done. A null adapter counts as at or below the page size.
     */
    @Override
    public void onRefreshComplete(boolean empty, boolean hasNoMore) {
        mPtrFrame.refreshComplete();

        setViewVisibility(mLoadingView, GONE);
        setViewVisibility(mErrorView, GONE);
        setViewVisibility(mEmptyView, GONE);
        stopErrorAnim();

        if (empty) {
            showEmptyView();
        }
        if (hasNoMore && (mGridView.getAdapter() == null || mGridView.getAdapter().getCount() <= mPageSize)) {
            setLoadMoreEnabled(false);
        } else {
            mLoadMore.loadMoreFinish(empty, !hasNoMore);
        }
    }

    /**
     * Leaves the load-more state untouched, unlike the two-argument version.
     */
    public void onRefreshComplete(boolean empty) {
        mPtrFrame.refreshComplete();

        setViewVisibility(mLoadingView, GONE);
        setViewVisibility(mErrorView, GONE);
        setViewVisibility(mEmptyView, GONE);
        stopErrorAnim();

        if (empty) {
            showEmptyView();
        }
    }

    /**
     * Same steps as onRefreshComplete, except an empty result shows the error view, not the empty
     * view.
     */
    @Override
    public void onRefreshCompleteError(boolean empty, boolean hasNoMore) {
        mPtrFrame.refreshComplete();

        setViewVisibility(mLoadingView, GONE);
        setViewVisibility(mErrorView, GONE);
        setViewVisibility(mEmptyView, GONE);
        stopErrorAnim();

        if (empty) {
            showErrorView();
        }
        if (hasNoMore && (mGridView.getAdapter() == null || mGridView.getAdapter().getCount() <= mPageSize)) {
            setLoadMoreEnabled(false);
        } else {
            mLoadMore.loadMoreFinish(empty, !hasNoMore);
        }
    }

    public void setEmptyIcon(int iconResId) {
        // Ids of zero or less are ignored, leaving the icon as it was.
        if (iconResId > 0) {
            mEmptyIcon.setVisibility(VISIBLE);
            mEmptyIcon.setImageResource(iconResId);
        }
    }

    public void setEmptyText(int textResId) {
        mEmptyText.setText(textResId);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    /**
     * The old view is removed from this layout. The new one goes in at index 0, so it draws
     * beneath the other children. Binding to the grid happens only for a non-null view.
     */
    public void setEmptyView(View emptyView, boolean bindToGrid) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            addView(emptyView, 0);
            if (bindToGrid) {
                bindEmptyViewToGrid();
            }
        }
    }

    public void setEmptyViewEnabled(boolean enabled) {
        mEnableEmptyView = enabled;
    }

    public void setErrorIcon(int iconResId) {
        if (iconResId > 0) {
            mErrorIcon.setVisibility(VISIBLE);
            mErrorIcon.setImageResource(iconResId);
        }
    }

    public void setErrorText(int textResId) {
        if (mErrorText instanceof TextView) {
            mErrorText.setText(textResId);
        }
    }

    /**
     * The reload listener, mErrorIcon and mErrorText stay tied to the inflated error view, so a
     * replacement has no reload click and no animated icon.
     */
    public void setErrorView(View errorView) {
        if (mErrorView != null) {
            removeView(mErrorView);
        }
        mErrorView = errorView;
        if (errorView != null) {
            addView(errorView, 0);
        }
    }

    public void setErrorViewEnabled(boolean enabled) {
        mEnableErrorView = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMore.setLoadMoreEnabled(enabled);
    }

    public void setLoadingText(int textResId) {
        // Has an effect only when the loading view is itself a TextView.
        if (mLoadingView instanceof TextView) {
            ((TextView) mLoadingView).setText(textResId);
        }
    }

    public void setLoadingView(View loadingView) {
        if (mLoadingView != null) {
            removeView(mLoadingView);
        }
        mLoadingView = loadingView;
        if (loadingView != null) {
            addView(loadingView, 0);
        }
    }

    public void setLoadingViewEnabled(boolean enabled) {
        mEnableLoadingView = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // The listener is wrapped in OnRefreshListenerRef before it is stored, and every callback
        // goes through the wrapper.
        mPtrListener = new OnRefreshListenerRef(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mLoadMore.setOnScrollListener(l);
    }

    /**
     * Read only by the two-argument complete methods when they decide whether load-more stays on.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Replaces only the visible header. The UI handler stays as it was, so callers who want header
     * callbacks must also call setPtrUIHandler.
     */
    public void setPtrHeaderView(View ptrHeaderView) {
        mPtrHeaderView = ptrHeaderView;
        mPtrFrame.setHeaderView(ptrHeaderView);
    }

    public void setPtrUIHandler(PtrUIHandler ptrUIHandler) {
        // Removes the current handler first, so the old header stops getting frame callbacks.
        mPtrFrame.removePtrUIHandler(mPtrUIHandler);
        mPtrUIHandler = ptrUIHandler;
        mPtrFrame.addPtrUIHandler(ptrUIHandler);
    }

    @Override
    public void setPullToRefreshEnabled(boolean enabled) {
        // checkCanDoRefresh reads this on each pull. A pull already refreshing is not stopped.
        mEnableRefresh = enabled;
    }

    /**
     * Shows the empty view, hides the other two and stops the error animation. It does nothing
     * while the empty view is disabled.
     */
    public void showEmptyView() {
        if (mEnableEmptyView) {
            setViewVisibility(mErrorView, GONE);
            setViewVisibility(mEmptyView, VISIBLE);
            setViewVisibility(mLoadingView, GONE);
            stopErrorAnim();
        }
    }

    /**
     * Shows the error view and starts its icon animation. It does nothing while the error view is
     * disabled.
     */
    public void showErrorView() {
        if (mEnableErrorView) {
            setViewVisibility(mErrorView, VISIBLE);
            setViewVisibility(mLoadingView, GONE);
            setViewVisibility(mEmptyView, GONE);
            startErrorAnim();
        }
    }

    public void showLoadingView() {
        // Shows only when the grid has no adapter or an empty one, so refreshing a filled grid
        // keeps its items visible under the header.
        if (mEnableLoadingView && (mGridView.getAdapter() == null || mGridView.getAdapter().isEmpty())) {
            setViewVisibility(mLoadingView, VISIBLE);
            setViewVisibility(mEmptyView, GONE);
            setViewVisibility(mErrorView, GONE);
            stopErrorAnim();
        }
    }

}
