package cn.velmeria.lmkit.widget.ultraptr;

import android.view.View;

/**
 * Decides whether a pull may start, and runs the refresh once the header is released past the
 * refresh line.
 */
public interface PtrHandler {

    /** True when the content is at its top, so pulling down should pull out the header. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The refresh starts; call {@link PtrFrameLayout#refreshComplete()} when it is done. */
    void onRefreshBegin(PtrFrameLayout frame);
}
