/*
 * Supplies a compact refresh header: two 15dp icons, an arrow and a spinner, centered in a
 * horizontal LinearLayout that reports itself as the header view. The refresh layout drives it
 * through callbacks. State changes swap and rotate the icons, onStartAnimator starts the spinner,
 * and onFinish stops it and hides the whole header until the next pull begins. Drag progress,
 * release and color callbacks are accepted but ignored.
 */
package ui.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.loading.ArrowDrawable;
import app.loading.SpinnerDrawable;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import app.widget.DensityUtils;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NoTextClassicsHeader extends LinearLayout implements RefreshHeader {

    private ImageView progressView;
    private ImageView arrowView;

    private SpinnerDrawable loadingDrawable;

    public NoTextClassicsHeader(Context context) {
        this(context, null);
    }

    public NoTextClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        loadingDrawable = new SpinnerDrawable();
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        progressView.setImageDrawable(loadingDrawable);
        arrowView.setImageDrawable(new ArrowDrawable());
        // Both icons are added here and only their visibility changes later; the minimum height
        // matches the icon size, so the header never measures shorter than one icon.
        addView(progressView, DensityUtils.dipToPx(15.0F), DensityUtils.dipToPx(15.0F));
        addView(arrowView, DensityUtils.dipToPx(15.0F), DensityUtils.dipToPx(15.0F));
        setMinimumHeight(DensityUtils.dipToPx(15.0F));
    }
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        loadingDrawable.stop();
        progressView.setVisibility(GONE);
        setVisibility(GONE);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState){
            case None:
            // Resets for a new pull: the arrow is shown and turned back to 0 degrees, the spinner
            // is hidden, and the header is made visible again after any earlier onFinish.
            case PullDownToRefresh: {
                setVisibility(VISIBLE);
                arrowView.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                arrowView.animate().rotation(0);
                break;
            }
            case ReleaseToRefresh: {
                // Turns the arrow half a turn to signal that releasing now starts a refresh;
                // PullDownToRefresh turns it back if the user drags up again.
                arrowView.animate().rotation(180);
                break;
            }
            // The spinner replaces the arrow. Its drawable was started in onStartAnimator and is stopped
            // in onFinish.
            case Refreshing: {
                progressView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        loadingDrawable.start();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content as it is pulled, instead of staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }
}
