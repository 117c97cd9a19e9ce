package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrUIHandler;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * A pull header with only a small spinner, shown while the header is out.
 */
public class PtrSimpleProgressHeader extends FrameLayout implements PtrUIHandler {

    private final ProgressBar mProgress;

    public PtrSimpleProgressHeader(Context context) {
        this(context, null);
    }

    public PtrSimpleProgressHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        int size = ViewHelper.dp2px(context, 24);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER);
        int padding = ViewHelper.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        addView(mProgress, lp);
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
