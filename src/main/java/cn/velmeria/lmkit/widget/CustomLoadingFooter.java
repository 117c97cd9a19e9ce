/*
 * List footer that switches between a loading row (spinner plus text), a no-more-data row and a
 * hidden state, chosen by one of three integer states. setIsEnd maps paging numbers onto a state,
 * and setState applies it by toggling the inflated child views. init runs from every constructor
 * and must come first, since every other method uses the views it looks up.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

/**
 * 列表loading的footer
 */
public class CustomLoadingFooter extends RelativeLayout {

    /**
     * Constants 0, 1 and 2; setState ignores any other value.
     */
    public interface STATE {
        int LOADING = 0;
        int NO_DATA = LOADING + 1;
        int HIDE = NO_DATA + 1;
    }

    private View mFooterViewRoot;// 根view
    private View mFooterViewTips;// footer顶部提示数据加载状态的布局

    private ProgressBar mFooterViewProgressBar;// 提示数据加载状态布局中的圆圈，正在加载的状态

    private TextView mFooterViewText;// 提示数据加载状态布局中的文字显示状态

    private View mPadding;// 底部边距

    public CustomLoadingFooter(Context context) {
        super(context);
        init();
    }

    public CustomLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this view as parent, so the views found are its children. The tips row
        // starts hidden until a state is applied.
        View rootView = View.inflate(getContext(), R.layout.custom_listview_footer, this);
        mFooterViewRoot = rootView.findViewById(R.id.root);
        mFooterViewTips = rootView.findViewById(R.id.layout_footer_view_tips);
        mFooterViewProgressBar = (ProgressBar) rootView.findViewById(R.id.footer_view_progressbar);
        mFooterViewText = (TextView) rootView.findViewById(R.id.footer_view_text);
        mPadding = findViewById(R.id.padding);
        mFooterViewTips.setVisibility(GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is applied to both this container and the inflated root so the whole footer
        // shares one background.
        super.setBackgroundColor(color);
        mFooterViewRoot.setBackgroundColor(color);
    }

    /**
     * Only shows the bottom spacer; nothing in this class hides it again.
     */
    public void setPaddingVisible() {
        mPadding.setVisibility(VISIBLE);
    }

    /**
     * 是否显示加载footer
     *
     * @param dataSize         当前已显示的集合大小
     * @param totalServiceSize 服务端已有的数据量
     * @param isEnd            是否已到最后一页
     */
    public void setIsEnd(int dataSize, int totalServiceSize, boolean isEnd) {
        // An empty list hides the footer whatever the paging flags say. Example: 20 shown of 50 on
        // the server with isEnd true gives HIDE, 50 of 50 gives NO_DATA, and isEnd false gives
        // LOADING.
        if (dataSize == 0) {
            setState(STATE.HIDE);
        } else {
            if (isEnd) {
                if (dataSize < totalServiceSize) {
                    setState(STATE.HIDE);
                } else {
                    setState(STATE.NO_DATA);
                }
            } else {
                setState(STATE.LOADING);
            }
        }
    }

    public void setState(int state) {
        switch (state) {
            case STATE.LOADING:
                // LOADING forces every part visible, including the text view.
                setVisibility(View.VISIBLE);
                mFooterViewRoot.setVisibility(VISIBLE);
                mFooterViewTips.setVisibility(View.VISIBLE);
                mFooterViewProgressBar.setVisibility(VISIBLE);
                mFooterViewText.setVisibility(VISIBLE);
                mFooterViewText.setText(R.string.ptr_end_refreshing_label);
                break;

            // Only the root, tips and progress bar change here; the visibility of
            // mFooterViewText is left as it was.
            case STATE.NO_DATA:
                setVisibility(View.VISIBLE);
                mFooterViewRoot.setVisibility(VISIBLE);
                mFooterViewTips.setVisibility(View.VISIBLE);
                mFooterViewProgressBar.setVisibility(View.GONE);
                mFooterViewText.setText(R.string.ptr_end_no_data);
                break;

            case STATE.HIDE:
                // The footer is removed by hiding this view and its root; the tips row is still
                // set visible and the spinner gone while hidden.
                setVisibility(View.GONE);
                mFooterViewTips.setVisibility(View.VISIBLE);
                mFooterViewProgressBar.setVisibility(View.GONE);
                mFooterViewRoot.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
