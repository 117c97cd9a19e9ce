/*
 * Chat-screen variant of the refresh container. It uses a transparent header with an arrow and
 * spinner but no text, and supplies no footer. It turns off nested scrolling, pure scroll mode and
 * over-scroll drag, and keeps the state layout showing content.
 */
package ui.recyclerview.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChatUIRefreshLoadingRecyclerViewImpl extends AbsRefreshLoadingRecyclerView{

    public ChatUIRefreshLoadingRecyclerViewImpl(Context context) {
        super(context);
    }

    public ChatUIRefreshLoadingRecyclerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRecyclerView() {

    }

    @Override
    protected RefreshFooter createRefreshFooter(Context context) {
        return null;
    }

    @Override
    public void configRefreshLayout(RefreshLayout layout) {
        layout.setEnableNestedScroll(false);
        layout.setEnablePureScrollMode(false);
        layout.setEnableOverScrollDrag(false);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        // Switches the state layout to content as soon as the views exist; super has already
        // assigned loadingLayout at this point.
        super.initView(context, attrs);
        hideLoading();
    }

    @Override
    protected RefreshHeader createRefreshHeader(Context context) {
        NoTextClassicsHeader header = new NoTextClassicsHeader(context);
        header.setBackgroundColor(Color.TRANSPARENT);
        return header;
    }

    /**
     * Left empty, so a call to finishRefreshAndShow(true) never switches this screen to the empty
     * state.
     */
    @Override
    public void showLoading() {

    }
}
