package cn.velmeria.lmkit.widget.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * Watches an AbsListView's scrolling and asks the handler for the next page once the last row
 * shows. Only one request runs at a time, and none once the caller reports that no more pages
 * are left. The footer is attached only while load-more is enabled.
 */
public abstract class LoadMoreDelegateBase implements LoadMoreDelegate {

    private final AbsListView mAbsListView;
    private View mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private AbsListView.OnScrollListener mOnScrollListener;

    private boolean mEnable = true;
    private boolean mFooterAdded;
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mEmptyResult;

    protected LoadMoreDelegateBase(AbsListView absListView) {
        mAbsListView = absListView;
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean mReachedEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // The request starts when the list settles with its last row in view.
                if (scrollState == SCROLL_STATE_IDLE && mReachedEnd) {
                    tryLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                mReachedEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    protected AbsListView getAbsListView() {
        return mAbsListView;
    }

    protected abstract void addFooter(View view);

    protected abstract void removeFooter(View view);

    @Override
    public void useDefaultFooter(Context context) {
        setFooterView(new LoadMoreDefaultFooterView(context));
    }

    public void setFooterView(View view) {
        if (mFooterView != null && mFooterAdded) {
            removeFooter(mFooterView);
            mFooterAdded = false;
        }
        mFooterView = view;
        if (mFooterView != null && mEnable) {
            addFooter(mFooterView);
            mFooterAdded = true;
        }
        showState();
    }

    @Override
    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (mEnable == enable) {
            return;
        }
        mEnable = enable;
        if (mFooterView == null) {
            return;
        }
        // A disabled delegate takes its footer off the list, so nothing shows under a short list.
        if (enable && !mFooterAdded) {
            addFooter(mFooterView);
            mFooterAdded = true;
        } else if (!enable && mFooterAdded) {
            removeFooter(mFooterView);
            mFooterAdded = false;
        }
        showState();
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mEmptyResult = emptyResult;
        mHasMore = hasMore;
        showState();
    }

    private void tryLoadMore() {
        if (!mEnable || mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        showState();
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    private void showState() {
        if (!(mFooterView instanceof LoadMoreDefaultFooterView)) {
            return;
        }
        LoadMoreDefaultFooterView footer = (LoadMoreDefaultFooterView) mFooterView;
        if (mLoading) {
            footer.onLoading();
        } else {
            footer.onLoadFinish(mEmptyResult, mHasMore);
        }
    }
}
