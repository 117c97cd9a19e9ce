/*
 * A RelativeLayout that inflates a pull-to-refresh frame wrapping an ObservableListView, together
 * with loading, empty and network-error placeholder views, and sends both pull-to-refresh and
 * load-more events to one OnRefreshListener. A pull, or a tap on the error view's reload button,
 * calls onPullToRefresh, and the load-more delegate calls onLoadMore. The caller then reports the
 * result through onRefreshComplete or onRefreshCompleteError. Those methods end the header's
 * refresh, hide every placeholder, show the empty or error view if asked, and decide from the
 * adapter count and page size whether load-more stays enabled. Until setOnRefreshListener is
 * called, pulls finish at once and reload taps and load-more requests do nothing.
 */
package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegateBase;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreHandler;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreListViewDelegate;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

public class PtrWithListView extends RelativeLayout implements IPullToRefreshLayout {

    /**
     * Page-size threshold used when the last page arrives: load-more stays enabled only if the
     * adapter holds more items than this.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private PtrFrameLayout mPtrFrame;
    private ImageView mEmptyIcon;
    private TextView mEmptyText;
    private ImageView mErrorIcon;
    private TextView mErrorText;
    private PtrUIHandler mPtrUIHandler;
    private ObservableListView mListView;
    private LoadMoreDelegateBase mLoadMore;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private OnRefreshListener mPtrListener;
    private View mPtrHeaderView;
    private AnimationDrawable mAnimationDrawable;
    private int mPageSize;

    /**
     * Switches for pulling and for each placeholder; all start true in init, and the show methods
     * do nothing while their switch is false.
     */
    private boolean mEnableRefresh;
    private boolean mEnableEmptyView;
    private boolean mEnableLoadingView;
    private boolean mEnableErrorView;

    public PtrWithListView(Context context) {
        super(context);
        init();
    }

    public PtrWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrWithListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first because every findViewById below reads the inflated children; the
     * three placeholders start hidden.
     */
    private void init() {
        View.inflate(getContext(), R.layout.ptr_with_listview, this);
        mLoadingView = findViewById(R.id.ptr_with_list_view_loading_view);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView = findViewById(R.id.ptr_with_list_view_empty_view);
        mEmptyView.setVisibility(View.GONE);
        mEmptyText = (TextView) findViewById(R.id.ptr_with_list_view_empty_text);
        mEmptyIcon = (ImageView) findViewById(R.id.ptr_with_list_view_empty_icon);

        mErrorView = findViewById(R.id.ptr_with_list_view_network_error_view);
        mErrorView.setVisibility(View.GONE);
        mErrorText = (TextView) findViewById(R.id.ptr_with_list_view_network_error_text);
        mErrorIcon = (ImageView) findViewById(R.id.ptr_with_list_view_network_error_icon);

        mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_with_list_view_frame);
        // The reload tap calls the listener directly rather than through the frame, so no header
        // animation runs and showLoadingView is not called.
        findViewById(R.id.ptr_with_list_view_network_error_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(mPtrFrame);
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (mPtrListener != null) {
                    showLoadingView();
                    mPtrListener.onPullToRefresh(frame);
                } else {
                    // No listener: finish the refresh right away.
                    PtrWithListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.refreshComplete();
                        }
                    });
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mListView rather than the content argument, so the list's own scroll
                // position decides whether a pull may start.
                return mEnableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // The new indicator copies the frame's resistance and refresh ratio, so the pull feel
        // stays as the frame was configured.
        PtrIndicator indicator = new DebouncePtrIndicator();
        indicator.setResistance(mPtrFrame.getResistance());
        indicator.setRatioOfHeaderHeightToRefresh(mPtrFrame.getRatioOfHeaderToHeightRefresh());
        mPtrFrame.setPtrIndicator(indicator);

        // The classic header is both the header view and a UI handler; the cast on the next line
        // relies on that.
        mPtrUIHandler = new PtrClassicHeader(getContext());
        mPtrHeaderView = (View) mPtrUIHandler;
        mPtrFrame.setHeaderView(mPtrHeaderView);
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (ObservableListView) findViewById(R.id.ptr_with_list_view_list);
        mLoadMore = new LoadMoreListViewDelegate(mListView);
        mLoadMore.useDefaultFooter(getContext());
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
                if (mPtrListener != null) {
                    mPtrListener.onLoadMore(loadMoreDelegate);
                }
            }
        });
        // Initial load-more state, using the same arguments as a non-empty page that is not the
        // last.
        mLoadMore.loadMoreFinish(false, true);
        mEnableRefresh = true;
        mEnableEmptyView = true;
        mEnableLoadingView = true;
        mEnableErrorView = true;
        mPageSize = DEFAULT_PAGE_SIZE;
    }

    /**
     * Draws the animation as the icon's background and clears the image so the background is
     * visible. The AnimationDrawable is cached on the first call and reused afterwards.
     */
    private void startErrorAnim() {
        if (mErrorIcon != null) {
            mErrorIcon.setImageDrawable(null);
            mErrorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            if (mAnimationDrawable == null)
                mAnimationDrawable = (AnimationDrawable) mErrorIcon.getBackground();
            if (null != mAnimationDrawable && !mAnimationDrawable.isRunning())
                mAnimationDrawable.start();
        }
    }

    private void stopErrorAnim() {
        if (null != mAnimationDrawable && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (mErrorIcon != null)
            mErrorIcon.setImageDrawable(null);
    }

    @Override
    public void onRefreshComplete(boolean noneData, boolean isLastPage) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        stopErrorAnim();
        if (noneData) {
            showEmptyView();
        }
        if (isLastPage) {
            if (mListView.getAdapter().getCount() > mPageSize) {
                if (!mLoadMore.isEnable()) {
                    setLoadMoreEnabled(true);
                }
                mLoadMore.loadMoreFinish(noneData, false);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            if (!mLoadMore.isEnable()) {
                setLoadMoreEnabled(true);
            }
            mLoadMore.loadMoreFinish(noneData, true);
        }
    }

    @Override
    public void onRefreshCompleteError(boolean noneData, boolean isLastPage) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        if (noneData) {
            showErrorView();
        } else {
            stopErrorAnim();
        }

        if (isLastPage) {
            if (mListView.getAdapter().getCount() > mPageSize) {
                if (!mLoadMore.isEnable()) {
                    setLoadMoreEnabled(true);
                }
                mLoadMore.loadMoreFinish(noneData, false);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            if (!mLoadMore.isEnable()) {
                setLoadMoreEnabled(true);
            }
            mLoadMore.loadMoreFinish(noneData, true);
        }
    }

    /**
     * Updates only the placeholders and the header; the load-more state is left as it was.
     */
    public void onRefreshComplete(boolean emptyView) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        stopErrorAnim();
        if (emptyView) {
            showEmptyView();
        }

    }

    public void setEmptyIcon(int resId) {
        // A resId of zero or less is ignored, so the icon keeps its current visibility and image.
        if (resId > 0) {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mEmptyIcon.setImageResource(resId);
        }
    }

    public void setEmptyIconGone() {
        if (mEmptyIcon != null) {
            mEmptyIcon.setVisibility(View.GONE);
        }
    }

    public void setEmptyIconTopMargin(int topMargin) {
        // The cast requires the icon's parent in the inflated layout to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmptyIcon.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mEmptyIcon.setLayoutParams(layoutParams);
    }

    public void setEmptyText(int resId) {
        mEmptyText.setText(resId);
    }
    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    public void setEmptyTextTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmptyText.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mEmptyText.setLayoutParams(layoutParams);
    }
    public void setEmptyTextColor(int emptyTextColor){
        mEmptyText.setTextColor(emptyTextColor);
    }

    /**
     * The old view is removed and the new one is added at index 0, so it draws beneath the frame.
     * With toListView the list also toggles it through its own empty-view handling. Passing null
     * only removes the old view.
     */
    public void setEmptyView(View view, boolean toListView) {
        if (mEmptyView != null)
            this.removeView(mEmptyView);
        mEmptyView = view;
        if (mEmptyView != null) {
            this.addView(view, 0);
            if (toListView)
                bindEmptyViewToList();
        }

    }

    public void setEmptyViewEnabled(boolean enable) {
        this.mEnableEmptyView = enable;
    }

    public void setErrorIcon(int resId) {
        if (resId > 0) {
            mErrorIcon.setVisibility(View.VISIBLE);
            mErrorIcon.setImageResource(resId);
        }
    }

    public void setErrorText(int resId) {
        if (mErrorText instanceof TextView)
            mErrorText.setText(resId);
    }

    /**
     * Only mErrorView is replaced; mErrorIcon, mErrorText and the reload listener from init still
     * refer to the inflated children.
     */
    public void setErrorView(View view) {
        if (mErrorView != null)
            this.removeView(mErrorView);
        mErrorView = view;
        if (mErrorView != null)
            this.addView(view, 0);
    }

    public void setErrorViewEnabled(boolean enable) {
        this.mEnableErrorView = enable;
    }

    public void setListPaddingTop(@Dimension(unit = Dimension.DP) int padding) {
        // With clipping off, items can scroll through the top padding. The padding is converted
        // from dp, and the other three sides take this layout's padding, not the list's.
        mListView.setClipToPadding(false);
        mListView.setPadding(getPaddingLeft(), ViewHelper.dp2px(getContext(), padding), getPaddingRight(), getPaddingBottom());
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMore.setLoadMoreEnabled(enable);
    }

    /**
     * The cast requires the current UI handler to be a PtrClassicHeader; after setPtrUIHandler
     * with another type it throws ClassCastException.
     */
    public void setLoadingBgColor(int color) {
        ((PtrClassicHeader) mPtrUIHandler).setBackgroundColor(color);
    }

    public void setLoadingText(int resId) {
        // Has effect only when the loading view is itself a TextView.
        if (mLoadingView instanceof TextView)
            ((TextView) mLoadingView).setText(resId);
    }

    public void setLoadingView(View loadingView) {
        if (mLoadingView != null)
            this.removeView(mLoadingView);
        mLoadingView = loadingView;
        if (mLoadingView != null)
            this.addView(loadingView, 0);
    }

    public void setLoadingViewEnabled(boolean enable) {
        this.mEnableLoadingView = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // A null listener still produces a non-null wrapper, so the null checks on mPtrListener
        // only matter before the first call.
        mPtrListener = new OnRefreshListenerRef(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mLoadMore.setOnScrollListener(listener);
    }

    public void setPageSize(int size) {
        this.mPageSize = size;
    }

    @Override
    public void setPullToRefreshEnabled(boolean enable) {
        this.mEnableRefresh = enable;
    }

    /**
     * Replaces only the header view; the UI handler receiving frame events is changed separately
     * through setPtrUIHandler.
     */
    public void setPtrHeaderView(View view) {
        mPtrHeaderView = view;
        mPtrFrame.setHeaderView(mPtrHeaderView);
    }

    public void setPtrUIHandler(PtrUIHandler ptrUIHandler) {
        // The previous handler is removed first so the frame does not keep notifying both.
        mPtrFrame.removePtrUIHandler(mPtrUIHandler);
        mPtrUIHandler = ptrUIHandler;
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
    }

    public void showEmptyView() {
        if (mEnableEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        if (mEnableErrorView) {
            mErrorView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            // When a connection exists, the animated error icon runs; otherwise a static
            // no-network image is shown.
            if (NetworkHelper.isConnected(getContext())) {
                startErrorAnim();
            } else {
                Drawable nonetwork = getContext().getResources().getDrawable(R.drawable.ptr_layout_no_network);
                mErrorIcon.setImageDrawable(nonetwork);
            }
        }
    }

    public void showLoadingView() {
        if (mEnableLoadingView) {
            // The loading view appears only when the list has no items, so a pull on a filled list
            // shows just the header.
            if (mListView.getAdapter() == null || mListView.getAdapter().isEmpty()) {
                mLoadingView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void autoRefresh() {
        mPtrFrame.autoRefresh(false);
    }

    public void bindEmptyViewToList() {
        mListView.setEmptyView(mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public View getHeaderView() {
        return mPtrHeaderView;
    }

    @Override
    public View getLayout() {
        return this;
    }

    public ObservableListView getListView() {
        return mListView;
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
        return mListView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    interface Callback {
        void onMeasured(int sizeOfChildren, int divider);
    }
}
