package cn.velmeria.lmkit.widget.ultraptr;

import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * A header view (or anything else) following the pull: position changes and refresh states.
 */
public interface PtrUIHandler {

    /** Back at the start position; the next pull starts fresh. */
    void onUIReset(PtrFrameLayout frame);

    /** The header starts to show. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
