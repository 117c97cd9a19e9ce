package cn.velmeria.lmkit.widget.ultraptr;

import java.lang.ref.WeakReference;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;

/**
 * Holds the owner's listener weakly, so a list that outlives its screen does not keep the screen
 * alive. Once the listener is gone (or was null), calls do nothing.
 */
public class OnRefreshListenerRef implements OnRefreshListener {

    private final WeakReference<OnRefreshListener> mRef;

    public OnRefreshListenerRef(OnRefreshListener listener) {
        mRef = new WeakReference<>(listener);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        OnRefreshListener listener = mRef.get();
        if (listener != null) {
            listener.onPullToRefresh(frame);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        OnRefreshListener listener = mRef.get();
        if (listener != null) {
            listener.onLoadMore(loadMoreDelegate);
        }
    }
}
