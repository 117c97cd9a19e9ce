package task.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The root view of TaskPopActivity: holds one pop's content centred over a dimmed (normal) or
 * clear (floating) background. A tap on the exit view dismisses the pop and tells the listener.
 */
public class TaskPopView extends FrameLayout {

    private static final int DIM_COLOR = 0x99000000;
    private static final long FADE_DURATION = 200L;

    private View contentView;
    private OnDismissListener onDismissListener;

    public TaskPopView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pop shown before, if any. The content stays hidden until showContent().
     */
    public void setContentView(View view) {
        if (contentView != null) {
            contentView.animate().cancel();
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setExitView(View exitView) {
        if (exitView != null) {
            exitView.setOnClickListener(v -> dismiss());
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Fades the content in.
     */
    public void showContent() {
        if (contentView == null) {
            return;
        }
        contentView.setAlpha(0f);
        contentView.setVisibility(VISIBLE);
        contentView.animate().alpha(1f).setDuration(FADE_DURATION).start();
    }

    /**
     * Floating pops leave what is behind them visible, whatever the style.
     */
    public void showFloating(int style) {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void showNormal() {
        setBackgroundColor(DIM_COLOR);
    }

    /**
     * A pop shown in a new activity without a floating style gets the dimmed background; the
     * content's fade is ended at once.
     */
    public void completeShow() {
        if (getBackground() == null) {
            showNormal();
        }
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setAlpha(1f);
        }
    }

    /**
     * Lays the content out again after its views changed.
     */
    public void refresh() {
        if (contentView != null) {
            contentView.requestLayout();
            contentView.invalidate();
        }
    }

    public void release() {
        if (contentView != null) {
            contentView.animate().cancel();
        }
        onDismissListener = null;
        removeAllViews();
        contentView = null;
    }

    private void dismiss() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();

        /**
         * Runs the close flow: the next queued pop, or the end of the pop screen.
         */
        void closePop();
    }
}
