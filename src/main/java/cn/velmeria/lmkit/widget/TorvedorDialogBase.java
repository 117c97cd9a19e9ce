package cn.velmeria.lmkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;

/**
 * A floating, untitled dialog with a frame around the content it is given: a rounded white
 * background behind the content and an exit (close) button at its top end corner that dismisses
 * the dialog. The frame is {@link #getView()}; content set with {@link #setContentView(int)} goes
 * inside it.
 *
 * <p>The frame is built in the constructor, which then calls {@link #initPreView()} and
 * {@link #initData()}, so subclasses set their content and find their views there.
 */
public class TorvedorDialogBase extends Dialog {

    private final FrameLayout frameView;
    private final View backgroundView;
    private final FrameLayout contentContainer;
    private final ImageView exitView;

    public TorvedorDialogBase(Context context) {
        this(context, 0);
    }

    public TorvedorDialogBase(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Context ctx = getContext();
        frameView = new FrameLayout(ctx);
        int exitSize = ViewHelper.dp2px(ctx, 32);

        backgroundView = new View(ctx);
        backgroundView.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(Color.WHITE,
                ViewHelper.dp2px(ctx, 12)));
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameView.addView(backgroundView, bgParams);

        contentContainer = new FrameLayout(ctx);
        frameView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        exitView = new ImageView(ctx);
        exitView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        exitView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        exitView.setOnClickListener(v -> dismiss());
        frameView.addView(exitView, new FrameLayout.LayoutParams(exitSize, exitSize, Gravity.TOP | Gravity.END));

        super.setContentView(frameView);
        initPreView();
        initData();
    }

    /** Called from the constructor once the frame exists; subclasses set their content here. */
    protected void initPreView() {
    }

    /** Called from the constructor after {@link #initPreView()}. */
    protected void initData() {
    }

    /** Inflates {@code layoutResID} as the content, replacing any earlier content. */
    @Override
    public void setContentView(int layoutResID) {
        contentContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, contentContainer, true);
    }

    /** Puts {@code view} in the frame as the content, replacing any earlier content. */
    @Override
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentContainer.addView(view);
    }

    /** The frame: background, content and exit button. It can be moved into another parent. */
    public View getView() {
        return frameView;
    }

    /** The exit button; clicking it dismisses the dialog. */
    public View getExitView() {
        return exitView;
    }

    public void setExitVisiable(boolean visible) {
        exitView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides both the background and the exit button. */
    public void setBgAndExitVisiable(boolean visible) {
        backgroundView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setExitVisiable(visible);
    }

    /** Sets the click listener of the view with {@code viewId} in the frame, if it exists. */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = frameView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
